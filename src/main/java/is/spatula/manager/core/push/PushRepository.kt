package `is`.spatula.manager.core.push

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.qualifiers.ApplicationContext
import `is`.spatula.manager.core.auth.SessionRepository
import `is`.spatula.manager.core.network.ApiService
import `is`.spatula.manager.core.network.models.PushRegisterRequest
import `is`.spatula.manager.core.network.models.PushUnregisterRequest
import `is`.spatula.manager.core.network.safeApiCallSimple
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Owns registering this device's FCM token with the backend's push endpoints.
 *
 * - Cache every observed token plus, separately, the token last *confirmed*
 *   registered.
 * - Register FCM's current token whenever we sign in.
 * - On sign-out, unregister using the cached token.
 *
 * Best-effort throughout: a push-registration failure never surfaces to the
 * user, and FCM token retrieval failure is logged and swallowed.
 */
@Singleton
class PushRepository @Inject constructor(
    @ApplicationContext context: Context,
    private val api: ApiService,
    private val session: SessionRepository,
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; IO suits the network and
     * preference work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val prefs: SharedPreferences =
        context.getSharedPreferences("push_prefs", Context.MODE_PRIVATE)

    /** Called once the user signs in; registers FCM's current token. */
    fun onSignedIn() {
        scope.launch { syncToken() }
    }

    /** Caches a refreshed token and registers it if the user is signed in. */
    fun onTokenRefreshed(token: String) {
        // Cached even while signed out so a later sign-out can still unregister it.
        prefs.edit().putString(KEY_TOKEN, token).apply()
        if (session.isLoggedIn()) {
            scope.launch { register(token) }
        }
    }

    /**
     * Called on sign-out; deregisters the cached token server-side and clears
     * the locally-cached "last registered" marker.
     */
    fun onSignedOut() {
        // Read on the caller's thread so the launched unregister uses the token cached at sign-out
        // time.
        val cached = prefs.getString(KEY_TOKEN, null)
        // Cleared before the blank-token return so the marker never outlives the session, even
        // when no token was cached; the observed token itself is kept.
        prefs.edit().remove(KEY_REGISTERED).apply()
        if (cached.isNullOrBlank()) return
        // The session (its host and token) is cleared right after this call, so they are read now.
        val url = session.getApiBaseUrl() + ApiService.PUSH_UNREGISTER
        val authorization = session.getAccessToken()?.let { "Bearer $it" }
        scope.launch {
            safeApiCallSimple { api.pushUnregister(url, authorization, PushUnregisterRequest(cached)) }
        }
    }

    /**
     * Ensure the current signed-in state has a token registered by fetching
     * FCM's current token and registering it.
     */
    private suspend fun syncToken() {
        // Checked when the coroutine runs, since sign-in state may have changed after launch.
        if (!session.isLoggedIn()) return
        val token = currentToken() ?: return
        register(token)
    }

    private suspend fun register(token: String) {
        // Cache the observed token so sign-out can unregister it.
        prefs.edit().putString(KEY_TOKEN, token).apply()
        val response = safeApiCallSimple { api.pushRegister(PushRegisterRequest(token)) }
        // The registered marker is written only on confirmed success.
        if (response.success) {
            prefs.edit().putString(KEY_REGISTERED, token).apply()
        } else {
            Log.w(TAG, "push register failed: ${response.error?.code}")
        }
    }

    private suspend fun currentToken(): String? = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token -> continuation.resume(token) }
            .addOnFailureListener { exception ->
                Log.w(TAG, "FCM token fetch failed", exception)
                // A failed fetch resumes with null instead of throwing, so syncToken quietly skips
                // registration.
                continuation.resume(null)
            }
    }

    companion object {
        private const val TAG = "PushRepository"
        /**
         * Renaming these keys orphans values already stored.
         */
        private const val KEY_TOKEN = "fcm_token"
        private const val KEY_REGISTERED = "registered_token"
    }
}
