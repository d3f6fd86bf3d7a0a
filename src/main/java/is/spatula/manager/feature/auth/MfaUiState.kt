package `is`.spatula.manager.feature.auth

/**
 * MFA step UI state.
 */
data class MfaUiState(
    val code: String = "",
    val isSubmitting: Boolean = false,
    /** Server-provided error category from `error.code`. */
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val verified: Boolean = false,
) {
    /** Keep submit disabled until a full 6-digit code is entered. */
    val canSubmit: Boolean
        get() = code.length == CODE_LENGTH && !isSubmitting

    companion object {
        /**
         * Submit is enabled only at exactly this length, and onCodeChange truncates input to it.
         */
        const val CODE_LENGTH = 6
    }
}
