/*
 * Provides the app-wide networking singletons: the session's preferences, both interceptors, one
 * OkHttpClient and the Retrofit ApiService that uses it. The ApiService decodes JSON with the
 * tolerant Json instance at the bottom of this object.
 */
package `is`.spatula.manager.core.network

import android.content.Context
import android.content.SharedPreferences
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import `is`.spatula.manager.BuildConfig
import `is`.spatula.manager.core.auth.SessionRepository
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /** The session's preferences (SessionRepository). */
    @Provides @Singleton
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("session_prefs", Context.MODE_PRIVATE)

    @Provides @Singleton
    fun provideAuthInterceptor(session: SessionRepository): AuthInterceptor = AuthInterceptor(session)

    @Provides @Singleton
    fun provideHostSelectionInterceptor(hostProvider: ApiHostProvider): HostSelectionInterceptor =
        HostSelectionInterceptor(hostProvider)

    /**
     * Application interceptors run in the order added, so the host is rewritten before the bearer
     * token is attached.
     */
    @Provides @Singleton
    fun provideOkHttpClient(
        hostSelectionInterceptor: HostSelectionInterceptor,
        authInterceptor: AuthInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(hostSelectionInterceptor)
        .addInterceptor(authInterceptor)
        .build()

    /** The base URL's host is replaced per request by [HostSelectionInterceptor]. */
    @Provides @Singleton
    fun provideApiService(client: OkHttpClient): ApiService = Retrofit.Builder()
        .baseUrl(BuildConfig.API_BASE_URL)
        .client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(ApiService::class.java)

    /** Tolerant decoding, as in AiModule. */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
        // A null or unknown enum value for a non-null property with a default decodes as that
        // default; for example, a null PaginationDto.page becomes 1.
        coerceInputValues = true
        // A missing key decodes as null for nullable properties without a default, and null values
        // are not written when encoding.
        explicitNulls = false
    }
}
