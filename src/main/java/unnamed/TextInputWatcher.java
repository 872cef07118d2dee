/*
 * Biometric authentication callback that passes each outcome to a bank-select listener. A failed
 * attempt shows a generic error, success hands over the result, and an error passes its code with
 * the message as a string.
 */
package unnamed;

import androidx.biometric.BiometricPrompt;

/**
 * Forwards the biometric prompt's results (failed attempt, success, error code) to the owner.
 */
public final class TextInputWatcher extends BiometricPrompt.AuthenticationCallback {
    public final BankSelectListener owner;

    public TextInputWatcher(BankSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAuthenticationFailed() {
        // A failed attempt only triggers the generic error; the outcome is still open.
        this.owner.showGenericError();
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult value) {
        this.owner.onAuthenticationSucceeded(value);
    }

    @Override
    public final void onAuthenticationError(int position, CharSequence text) {
        this.owner.onErrorCode(position, text.toString());
    }
}
