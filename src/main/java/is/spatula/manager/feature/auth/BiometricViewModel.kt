/*
 * Connects the biometric unlock screen to three collaborators: the opt-in choice is written to the
 * session store, the system prompt is shown through the authenticator with fixed wording, and
 * sign-out goes to the auth repository. The view model keeps no state of its own between calls.
 */
package `is`.spatula.manager.feature.auth

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import `is`.spatula.manager.core.auth.AuthRepository
import `is`.spatula.manager.core.auth.BiometricAuthenticator
import `is`.spatula.manager.core.auth.SessionRepository
import javax.inject.Inject

/**
 * Drives the biometric prompt and the opt-in decision, which is stored in
 * [SessionRepository].
 */
class BiometricViewModel @Inject constructor(
    private val authenticator: BiometricAuthenticator,
    private val session: SessionRepository,
    private val authRepository: AuthRepository,
) : ViewModel() {

    fun enable() = session.setBiometricEnabled(true)

    fun decline() = session.setBiometricEnabled(false)

    fun prompt(
        activity: FragmentActivity,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) {
        // Both callbacks are handed on unchanged, so the caller decides what success or an error
        // message leads to; nothing is stored here.
        authenticator.authenticate(
            activity = activity,
            title = "Unlock Restaurant Manager",
            subtitle = "Confirm it’s you",
            negativeLabel = "Use password",
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /** Explicit sign-out through [AuthRepository]. */
    fun signOut() {
        authRepository.logout()
    }
}
