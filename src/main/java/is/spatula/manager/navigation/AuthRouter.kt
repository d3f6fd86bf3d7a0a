package `is`.spatula.manager.navigation

import androidx.lifecycle.ViewModel
import `is`.spatula.manager.core.auth.BiometricAuthenticator
import `is`.spatula.manager.core.auth.SessionRepository
import javax.inject.Inject

/**
 * Decides where a just-authenticated user lands (fleet home for fleet accounts,
 * the stores list otherwise) and whether to offer the biometric enable prompt.
 * Reads from [SessionRepository]; has no IO of its own.
 */
class AuthRouter @Inject constructor(
    private val session: SessionRepository,
    private val biometric: BiometricAuthenticator,
) : ViewModel() {
    /** The root route to navigate to once a session is established. */
    fun homeRoute(): String =
        if (session.isFleetUser()) Routes.FLEET else Routes.STORES

    /**
     * True when the biometric decision has not been made yet AND the device has
     * biometrics the user could enable.
     *
     * - `isBiometricDecided() == false`: we haven't asked yet.
     * - `hasEnrolledBiometric() == true`: the device can actually use biometrics.
     */
    fun shouldOfferBiometric(): Boolean =
        !session.isBiometricDecided() && biometric.hasEnrolledBiometric()
}
