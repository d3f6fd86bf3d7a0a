package `is`.spatula.manager.core.network

import `is`.spatula.manager.BuildConfig
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request to the scheme, host and port of [ApiHostProvider.currentBaseUrl], read per
 * request, so a host chosen at sign-in takes effect without rebuilding the client.
 */
class HostSelectionInterceptor @Inject constructor(
    private val hostProvider: ApiHostProvider,
) : Interceptor {
    /** The host of Retrofit's base URL, which every route is rewritten from. */
    private val placeholderHost = BuildConfig.API_BASE_URL.toHttpUrlOrNull()?.host

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A request given a whole URL of another host (the sign-out unregister) goes there as it is.
        if (request.url.host != placeholderHost) return chain.proceed(request)
        val base = hostProvider.currentBaseUrl().toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url.newBuilder()
            .scheme(base.scheme)
            .host(base.host)
            .port(base.port)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
