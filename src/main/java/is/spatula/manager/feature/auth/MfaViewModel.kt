/*
 * Holds the MFA code the user types during login and sends it to AuthRepository for checking,
 * publishing every change as MfaUiState through a read-only StateFlow. onCodeChange cleans the
 * input and clears any shown error. submit takes the latest state, marks it submitting, then
 * verifies in viewModelScope. Success sets verified; failure empties the code and records the
 * error.
 */
package `is`.spatula.manager.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import `is`.spatula.manager.core.auth.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the MFA step of login.
 *
 * This only owns code entry + submit state.
 */
class MfaViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(MfaUiState())
    val uiState: StateFlow<MfaUiState> = _uiState.asStateFlow()

    /**
     * Keep the input normalized to digits and max 6 characters.
     */
    fun onCodeChange(value: String) {
        // Non-digits are dropped before the cut to six, so "12-34 56789" becomes "123456".
        val digitsOnly = value.filter { it.isDigit() }.take(MfaUiState.CODE_LENGTH)
        _uiState.update {
            it.copy(
                code = digitsOnly,
                errorCode = null,
                errorMessage = null,
            )
        }
    }

    /**
     * Submit the current code for verification.
     */
    fun submit() {
        // The code captured here is the one sent, even if input changes while the request runs.
        val current = _uiState.value
        // isSubmitting makes canSubmit false, so repeated taps during a pending request send
        // nothing.
        if (!current.canSubmit) return

        _uiState.update {
            it.copy(
                isSubmitting = true,
                errorCode = null,
                errorMessage = null,
            )
        }

        viewModelScope.launch {
            val result = authRepository.verifyMfa(current.code)
            if (result.success) {
                _uiState.update { it.copy(isSubmitting = false, verified = true) }
            } else {
                // Clear the input after a failed attempt.
                _uiState.update {
                    // When the result has no error, errorCode falls back to "UNKNOWN", so a
                    // failure always leaves a category set.
                    it.copy(
                        isSubmitting = false,
                        code = "",
                        errorCode = result.error?.code ?: "UNKNOWN",
                        errorMessage = result.error?.displayMessage,
                    )
                }
            }
        }
    }
}
