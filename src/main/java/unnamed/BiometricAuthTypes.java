/*
 * Static helper that reads the authentication type from a biometric prompt result.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

public abstract class BiometricAuthTypes {
   public static int authenticationTypeOf(BiometricPrompt.AuthenticationResult result) {
      return result.getAuthenticationType();
   }
}
