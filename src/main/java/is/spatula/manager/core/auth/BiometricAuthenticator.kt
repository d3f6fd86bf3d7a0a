package `is`.spatula.manager.core.auth

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Thin wrapper around `androidx.biometric`.
 *
 * Accepts `BIOMETRIC_STRONG` only, plus `DEVICE_CREDENTIAL` on platforms
 * that allow combining the two.
 */
@Singleton
class BiometricAuthenticator @Inject constructor(
    @ApplicationContext private val appContext: Context,
) {
    /** Whether the prompt may offer the device PIN/pattern/password
     *  (`DEVICE_CREDENTIAL`) alongside strong biometrics. Only done on
     *  Android 11+ (API 30); older APIs are restricted to biometric only. */
    private val supportsDeviceCredential: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * Computed once; the same mask goes to canAuthenticate and to the prompt, so the availability
     * check matches what the prompt will offer.
     */
    private val allowed: Int = if (supportsDeviceCredential) {
        BiometricManager.Authenticators.BIOMETRIC_STRONG or
            BiometricManager.Authenticators.DEVICE_CREDENTIAL
    } else {
        BiometricManager.Authenticators.BIOMETRIC_STRONG
    }

    fun canAuthenticate(): Boolean {
        val result = BiometricManager.from(appContext).canAuthenticate(allowed)
        return result == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * Checks strong biometrics alone, so on API 30+ this can be false while canAuthenticate is
     * true if only a device PIN, pattern or password is set.
     */
    fun hasEnrolledBiometric(): Boolean {
        val mgr = BiometricManager.from(appContext)
        return mgr.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
            BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * Show the biometric prompt. Must be called from a [FragmentActivity]
     * (the prompt is hosted in a dialog fragment).
     */
    fun authenticate(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        negativeLabel: String,
        onSuccess: () -> Unit,
        onError: (message: String) -> Unit,
    ) {
        // Main executor, so onSuccess and onError always run on the main thread.
        val executor = ContextCompat.getMainExecutor(activity)
        val prompt = BiometricPrompt(
            activity,
            executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
                    onSuccess()

                // User cancel and the negative button also arrive here; all errors go to onError
                // with the system message and errorCode is dropped. A non-matching finger is not
                // an error, so the prompt stays open.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    onError(errString.toString())
                }
            },
        )

        val builder = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setAllowedAuthenticators(allowed)

        // setNegativeButtonText is mutually exclusive with DEVICE_CREDENTIAL
        // in `allowed` — only set it when the device can't fall back to PIN.
        if (!supportsDeviceCredential) {
            builder.setNegativeButtonText(negativeLabel)
        }

        // build() throws unless a negative button text or DEVICE_CREDENTIAL is set; the branch
        // above always ensures one of them.
        prompt.authenticate(builder.build())
    }
}
