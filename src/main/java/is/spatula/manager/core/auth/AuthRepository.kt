package `is`.spatula.manager.core.auth

import `is`.spatula.manager.core.network.ApiService
import `is`.spatula.manager.core.network.RefreshRequest
import `is`.spatula.manager.core.network.safeApiCallSimple
import `is`.spatula.manager.core.network.models.ApiError
import `is`.spatula.manager.core.network.models.ApiResponse
import `is`.spatula.manager.core.network.models.AuthUser
import `is`.spatula.manager.core.network.models.LoginRequest
import `is`.spatula.manager.core.network.models.LoginResponse
import `is`.spatula.manager.core.network.models.MfaChallengeRequest
import `is`.spatula.manager.core.network.models.MfaVerifyRequest
import `is`.spatula.manager.core.network.models.StoreDto
import `is`.spatula.manager.core.push.PushRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthRepository @Inject constructor(
    internal val api: ApiService,
    private val session: SessionRepository,
    private val push: PushRepository
) {
    /**
     * Held only in memory: set by persistIdentity, reset by logout. While empty, fetchStores tries
     * myStores first.
     */
    @Volatile private var lastRole: String = ""

    /**
     * Sign in with email + password. When a token comes back it is stored together with
     * the user's identity; push is only started when no MFA step is pending. The returned
     * factorId is kept for a later [verifyMfa].
     */
    suspend fun login(email: String, password: String): ApiResponse<LoginResponse> {
        // Only the email is trimmed. The password is sent exactly as typed.
        val res = safeApiCallSimple { api.login(LoginRequest(email.trim(), password)) }
        val data = res.data
        if (data != null) {
            if (data.token.isNotBlank()) {
                session.saveTokens(data.token, data.refreshToken)
                persistIdentity(data.user)
                if (!data.mfaRequired && !data.mustEnrollMfa) push.onSignedIn()
            }
            session.saveMfaFactor(data.factorId) // null clears any stale pending factor
        }
        return res
    }

    /**
     * Complete the MFA flow: create a fresh challenge for the pending factor, then verify
     * the user's code against it. On success the returned tokens and identity are stored
     * and the pending factor is cleared.
     */
    suspend fun verifyMfa(code: String): ApiResponse<LoginResponse> {
        val factorId = session.getMfaFactor()
            ?: return ApiResponse(false, error = ApiError("MFA_NO_FACTOR"))
        // 1) fresh challenge
        val ch = safeApiCallSimple { api.mfaChallenge(MfaChallengeRequest(factorId)) }
        val challengeId = ch.data?.challengeId
        // A successful challenge with no challengeId is still treated as a failure. The server's
        // error is kept when present, otherwise MFA_CHALLENGE_FAILED is used.
        if (!ch.success || challengeId.isNullOrBlank()) {
            return ApiResponse(false, error = ch.error ?: ApiError("MFA_CHALLENGE_FAILED"))
        }
        // 2) verify the code → real session
        val res = safeApiCallSimple { api.mfaVerify(MfaVerifyRequest(factorId, challengeId, code.trim())) }
        val data = res.data
        if (data != null) {
            // Push starts only when a real token arrived, though identity below is saved
            // regardless.
            if (data.token.isNotBlank()) { session.saveTokens(data.token, data.refreshToken); push.onSignedIn() }
            persistIdentity(data.user)
            // Any parsed body clears the pending factor, even when its token is blank.
            session.saveMfaFactor(null)
        }
        return res
    }

    private fun persistIdentity(user: AuthUser?) {
        val u = user ?: return
        lastRole = u.role
        session.saveIdentity(u.role, u.tenantId, u.storeId)
    }

    suspend fun me(): ApiResponse<AuthUser> =
        safeApiCallSimple { api.me() }

    suspend fun refresh(): ApiResponse<LoginResponse> {
        // The call is made even without a stored refresh token, so the server's reply decides the
        // result.
        val refreshToken = session.getRefreshToken() ?: ""
        val res = safeApiCallSimple { api.refresh(RefreshRequest(refreshToken)) }
        val data = res.data
        // A failed or blank refresh leaves the stored tokens untouched.
        if (data != null && data.token.isNotBlank()) {
            session.saveTokens(data.token, data.refreshToken)
        }
        return res
    }

    /**
     * Fetch the stores the user can access. The first endpoint depends on role:
     *  - tenant/admin/super_admin: tenantStores
     *  - every other role:         myStores
     * If that call fails or returns nothing, the other endpoint is tried; when neither
     * yields stores the first response is returned.
     */
    suspend fun fetchStores(): ApiResponse<List<StoreDto>> {
        val role = lastRole
        // Exact, case-sensitive match. Any other role, including empty, counts as non-tenant.
        val isTenantRole = role == "tenant" || role == "admin" || role == "super_admin"
        val first = if (!isTenantRole) safeApiCallSimple { api.myStores() }
                    else safeApiCallSimple { api.tenantStores() }
        if (first.success && !first.data.isNullOrEmpty()) return first

        // fallback to the other endpoint
        val second = if (!isTenantRole) safeApiCallSimple { api.tenantStores() }
                     else safeApiCallSimple { api.myStores() }
        if (second.success && !second.data.isNullOrEmpty()) return second
        // When both endpoints fail or are empty, the caller sees the role-preferred endpoint's
        // response and error, not the fallback's.
        return first
    }

    fun isLoggedIn(): Boolean = session.isLoggedIn()

    fun logout() {
        push.onSignedOut()
        session.clear()
        lastRole = ""
    }
}
