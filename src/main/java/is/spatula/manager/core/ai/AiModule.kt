/*
 * Builds the singleton Retrofit client for the AI brief API under Hilt. The host comes from a
 * system property, then the build config brief URL, then the main API host when that is blank.
 * Requests pass through the auth interceptor, and bodies use a tolerant JSON setup.
 */
package `is`.spatula.manager.core.ai

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import `is`.spatula.manager.BuildConfig
import `is`.spatula.manager.core.network.AuthInterceptor

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AiModule {

    /** The AI brief host: the AI_BRIEF_URL system property when set, else BuildConfig.AI_BRIEF_URL. */
    val briefUrl: String get() = System.getProperty("AI_BRIEF_URL") ?: BuildConfig.AI_BRIEF_URL

    @Provides @Singleton
    fun provideAiBriefApi(authInterceptor: AuthInterceptor): AiBriefApi {
        // Reads may wait 45 seconds, longer than the connect or write limits.
        val client = OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        // Falls back to the main API host when no AI brief host is configured.
        val baseUrl = briefUrl.ifBlank { BuildConfig.API_BASE_URL }

        // Retrofit rejects a base URL whose path lacks a trailing slash, so every host configured
        // above must end in one.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client.build())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(AiBriefApi::class.java)
    }

    /**
     * Unknown keys are skipped, invalid or null values fall back to defaults, and nulls are
     * omitted on encode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
        coerceInputValues = true
        explicitNulls = false
    }
}
