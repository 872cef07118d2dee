package unnamed

import androidx.biometric.BiometricPrompt

/**
 * Results of a screen's authentication prompt: success, a failed attempt, and an error code with
 * its message. Each screen overrides the ones it handles.
 */
interface BankSelectListener {
    fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {}

    fun showGenericError() {}

    fun onErrorCode(code: Int, message: String) {}
}
