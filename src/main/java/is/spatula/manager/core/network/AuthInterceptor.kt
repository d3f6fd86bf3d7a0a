/*
 * Attaches the session's access token as a bearer Authorization header, reading the token afresh
 * for each request.
 */
package `is`.spatula.manager.core.network

import `is`.spatula.manager.core.auth.SessionRepository
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds `Authorization: Bearer <token>` while the session holds an access token.
 */
class AuthInterceptor(
    private val session: SessionRepository,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = session.getAccessToken()
        if (token.isNullOrBlank()) return chain.proceed(chain.request())
        // header() replaces any Authorization header a call set itself, such as pushUnregister's,
        // whenever the session has a token.
        val request = chain.request().newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(request)
    }
}
