package `is`.spatula.manager.core.auth

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Persistent session — the access token, refresh token, the role, tenant
 * and store id of the signed-in user, the MFA factor id, the biometric
 * preference and the API host.
 */
@Singleton
class SessionRepository @Inject constructor(
    private val prefs: SharedPreferences,
) {
    // ---- Tokens ----------------------------------------------------------

    fun getAccessToken(): String? = prefs.getString(KEY_ACCESS, null)
    fun getRefreshToken(): String? = prefs.getString(KEY_REFRESH, null)

    /** True iff there's a non-blank access token that isn't known to be
     *  expired. A token whose expiry can't be read counts as not expired. */
    fun isLoggedIn(): Boolean {
        val jwt = getAccessToken() ?: return false
        if (jwt.isBlank()) return false
        return !isTokenExpired(jwt)
    }

    /**
     * Reads the JWT payload, the middle of three dot-separated parts, as unpadded base64url JSON.
     * Any decode or parse failure gives false. Example: with exp = 1000 the token counts as
     * expired from nowSec 970.
     */
    private fun isTokenExpired(jwt: String): Boolean {
        return runCatching {
            val parts = jwt.split(".")
            if (parts.size != 3) return@runCatching false
            val payload = android.util.Base64.decode(
                parts[1],
                android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP,
            )
            val json = org.json.JSONObject(String(payload, Charsets.UTF_8))
            val exp = json.optLong("exp", 0L)
            // A missing exp reads as 0, so such a token never expires here.
            if (exp <= 0L) return@runCatching false
            val nowSec = System.currentTimeMillis() / 1000L
            // Treat the token as expired 30 s before its stamped expiry.
            nowSec >= exp - 30
        }.getOrDefault(false)
    }

    /**
     * The access token is always overwritten; a blank refresh token keeps the one already stored.
     */
    fun saveTokens(accessToken: String, refreshToken: String) {
        prefs.edit().apply {
            putString(KEY_ACCESS, accessToken)
            if (refreshToken.isNotBlank()) {
                putString(KEY_REFRESH, refreshToken)
            }
        }.apply()
    }

    // ---- Identity --------------------------------------------------------

    fun saveIdentity(role: String, tenantId: String?, storeId: String?) {
        // Putting null removes the key, so a null tenant or store then reads back as an empty
        // string.
        prefs.edit().apply {
            putString(KEY_ROLE, role)
            putString(KEY_TENANT, tenantId)
            putString(KEY_STORE, storeId)
        }.apply()
    }

    /**
     * Absent values read as an empty string, never null.
     */
    fun getRole(): String = prefs.getString(KEY_ROLE, null).orEmpty()
    fun getTenantId(): String = prefs.getString(KEY_TENANT, null).orEmpty()
    fun getStoreId(): String = prefs.getString(KEY_STORE, null).orEmpty()

    /** Persist the MFA factor id. Null clears it. */
    fun saveMfaFactor(factorId: String?) {
        // Null removes the key, so getMfaFactor returns null afterwards.
        prefs.edit().putString(KEY_MFA_FACTOR, factorId).apply()
    }

    fun getMfaFactor(): String? = prefs.getString(KEY_MFA_FACTOR, null)

    /** A tenant-scoped login with no store id is a fleet user. */
    fun isFleetUser(): Boolean = getStoreId().isBlank() && getTenantId().isNotBlank()

    // ---- Biometric toggle -----------------------------------------------

    fun isBiometricEnabled(): Boolean = prefs.getBoolean(KEY_BIO_ENABLED, false)
    fun isBiometricDecided(): Boolean = prefs.getBoolean(KEY_BIO_DECIDED, false)

    /** Stores the biometric preference and marks the choice as decided. */
    fun setBiometricEnabled(enabled: Boolean) {
        // Both flags go in one edit, so decided is never stored without the matching enabled
        // value.
        prefs.edit()
            .putBoolean(KEY_BIO_ENABLED, enabled)
            .putBoolean(KEY_BIO_DECIDED, true)
            .apply()
    }

    // ---- API host (per-attempt) ------------------------------------------

    /** Currently-configured API host, or the default host if none is set. */
    fun getApiBaseUrl(): String =
        prefs.getString(KEY_API_HOST, null) ?: "https://api.manager.example/api/v1/"

    /** Set the API host. */
    fun setApiBaseUrl(host: String) {
        prefs.edit().putString(KEY_API_HOST, host).apply()
    }

    // ---- Cleanup ---------------------------------------------------------

    fun clear() {
        // Removing the decided flag makes isBiometricDecided false again, and removing the host
        // makes getApiBaseUrl fall back to the default.
        prefs.edit()
            .remove(KEY_ACCESS)
            .remove(KEY_REFRESH)
            .remove(KEY_API_HOST)
            .remove(KEY_ROLE)
            .remove(KEY_TENANT)
            .remove(KEY_STORE)
            .remove(KEY_BIO_ENABLED)
            .remove(KEY_BIO_DECIDED)
            .remove(KEY_MFA_FACTOR)
            .apply()
    }

    companion object {
        private const val KEY_ACCESS = "session_access_token"
        private const val KEY_REFRESH = "session_refresh_token"
        private const val KEY_API_HOST = "session_api_host"
        private const val KEY_ROLE = "session_role"
        private const val KEY_TENANT = "session_tenant_id"
        private const val KEY_STORE = "session_store_id"
        private const val KEY_MFA_FACTOR = "session_mfa_factor"
        private const val KEY_BIO_ENABLED = "session_biometric_enabled"
        private const val KEY_BIO_DECIDED = "session_biometric_decided"
    }
}
