/*
 * Shows the device's authentication prompt with the caller's title and message, and passes each
 * outcome to a BankSelectListener. A success hands on the result, a rejected attempt shows a
 * generic error, and an error passes its code and text.
 */
package unnamed

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/** The device lock check before a payment (biometrics or the screen lock); its results go to the listener. */
object IconDefaults {
    @JvmStatic
    fun showSecurityVerification(activity: FragmentActivity, title: String, message: String, host: FragmentActivity, listener: BankSelectListener) {
        val prompt = BiometricPrompt(host, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = listener.onAuthenticationSucceeded(result)
            override fun onAuthenticationFailed() = listener.showGenericError()
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = listener.onErrorCode(errorCode, errString.toString())
        })
        // With DEVICE_CREDENTIAL allowed beside BIOMETRIC_WEAK, the screen lock can stand in for a
        // biometric, so the builder sets no negative button.
        prompt.authenticate(BiometricPrompt.PromptInfo.Builder().setTitle(title).setDescription(message)
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL).build())
    }
}
