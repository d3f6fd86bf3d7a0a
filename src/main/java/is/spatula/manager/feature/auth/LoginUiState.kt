package `is`.spatula.manager.feature.auth

/**
 * UI-state for the password login form.
 *
 * [errorCode] carries the server `error.code` and [errorMessage] the server
 * `error.displayMessage`. [host] is the API host the sign-in goes to.
 */
data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val host: String = "",
    val isSubmitting: Boolean = false,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val mfaRequired: Boolean = false,
    val loggedIn: Boolean = false,
) {
    /** True when the submit button should be enabled. */
    val canSubmit: Boolean
        get() = email.isNotBlank() && password.isNotBlank() && !isSubmitting
}
