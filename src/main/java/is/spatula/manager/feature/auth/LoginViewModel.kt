package `is`.spatula.manager.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import `is`.spatula.manager.BuildConfig
import `is`.spatula.manager.core.auth.AuthRepository
import `is`.spatula.manager.core.network.ApiHostProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives the password login form. Owns form state and delegates the login
 * call to [AuthRepository]. Editing a field clears any prior error.
 */
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val hostProvider: ApiHostProvider,
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState(host = hostProvider.currentBaseUrl()))
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /** Hosts offered at sign-in: the known ones first, then the current one. */
    val hosts: List<String> = (hostProvider.knownHosts + hostProvider.currentBaseUrl()).distinct()

    fun onEmailChange(value: String) {
        _uiState.update { it.copy(email = value, errorCode = null, errorMessage = null) }
    }

    fun onPasswordChange(value: String) {
        _uiState.update { it.copy(password = value, errorCode = null, errorMessage = null) }
    }

    fun onHostChange(value: String) {
        _uiState.update { it.copy(host = value, errorCode = null, errorMessage = null) }
    }

    /** One-tap demo entry: pre-fills the demo account and submits through the normal repository path. */
    fun demoLogin() {
        _uiState.update {
            it.copy(
                email = BuildConfig.DEMO_EMAIL,
                password = BuildConfig.DEMO_PASSWORD,
                errorCode = null,
                errorMessage = null,
            )
        }
        // Submits only if no request is already in flight. Otherwise the filled fields stay
        // unsent.
        submit()
    }

    /**
     * Authenticate with the current form state. Marks the form as submitting
     * while in flight and shows the server's error message on failure.
     */
    fun submit() {
        val current = _uiState.value
        // Blocks blank fields and a second tap while a request is in flight.
        if (!current.canSubmit) return

        _uiState.update { it.copy(isSubmitting = true, loggedIn = false, errorCode = null, errorMessage = null) }
        // The attempt goes to the chosen host; it is kept only once sign-in succeeds.
        hostProvider.beginLoginAttempt(current.host)

        viewModelScope.launch {
            // Sends the snapshot taken before launching, so edits made during the request do not
            // change the submitted credentials.
            val response = authRepository.login(current.email, current.password)
            val data = response.data
            when {
                // Checked before the token branch, so any MFA flag wins even without a token or
                // success, and still sets loggedIn.
                data != null && (data.mfaRequired || data.mustEnrollMfa) -> {
                    hostProvider.commitHost(current.host)
                    _uiState.update { it.copy(isSubmitting = false, mfaRequired = true, loggedIn = true) }
                }
                response.success && data != null && !data.token.isNullOrBlank() -> {
                    hostProvider.commitHost(current.host)
                    _uiState.update { it.copy(isSubmitting = false, mfaRequired = false, loggedIn = true) }
                }
                else -> {
                    hostProvider.cancelLogin()
                    _uiState.update {
                        it.copy(
                            isSubmitting = false,
                            errorCode = response.error?.code ?: "UNKNOWN",
                            errorMessage = response.error?.displayMessage,
                        )
                    }
                }
            }
        }
    }
}
