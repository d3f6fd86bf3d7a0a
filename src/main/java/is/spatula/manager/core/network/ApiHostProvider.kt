package `is`.spatula.manager.core.network

import `is`.spatula.manager.core.auth.SessionRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Runtime accessor for the API base URL the networking layer talks to.
 *
 * Normally this is the host persisted in SessionRepository. During login
 * a temporary override can be set; it is only persisted when the caller
 * commits it via `commitHost`.
 */
@Singleton
class ApiHostProvider @Inject constructor(
    private val session: SessionRepository,
) {
    /**
     * Volatile so a host set on one thread is seen by network calls made on other threads.
     */
    @Volatile private var loginOverride: String? = null

    /** The known host set, default first. */
    val knownHosts: List<String> = listOf(
        "https://api.manager.example/api/v1/",
        "https://api-eu.manager.example/api/v1/",
    )

    /**
     * An active login override always takes precedence over the persisted host.
     */
    fun currentBaseUrl(): String = loginOverride ?: session.getApiBaseUrl()

    /** Begin a login attempt against the given host. The host becomes
     *  the effective URL for every call made until you call commit/cancel. */
    fun beginLoginAttempt(host: String) {
        loginOverride = host
    }

    /** Bail out of login without persisting the override. */
    fun cancelLogin() {
        loginOverride = null
    }

    /** Persist the host and clear the in-memory override. */
    fun commitHost(host: String) {
        // Persisting before clearing the override means currentBaseUrl never briefly falls back to
        // the previously stored host.
        session.setApiBaseUrl(host)
        loginOverride = null
    }
}
