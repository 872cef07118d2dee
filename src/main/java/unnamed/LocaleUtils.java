package unnamed;

import android.content.Context;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;

/**
 * The app language the user chose (the stored default_language: "en", "ms", "zh" or "bn"), for the
 * texts and images that come from the server in each language.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static boolean isChinese() {
        return isLanguage("zh");
    }

    public static boolean isMalay() {
        return isLanguage("ms");
    }

    public static boolean isBengali() {
        return isLanguage("bn");
    }

    private static boolean isLanguage(String code) {
        return code.equalsIgnoreCase(PrefUtils.readString(MyYes4G.instance, "default_language"));
    }

    /**
     * The identity check before a protected action: the system's biometric prompt, which also
     * offers the device's screen lock. Its results go to the listener.
     */
    public static void showConfirmDialog(Context context, String title, String subtitle, FragmentActivity activity,
            BankSelectListener listener) {
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK
                        | BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                .build();
        new BiometricPrompt(activity, ContextCompat.getMainExecutor(context), new TextInputWatcher(listener))
                .authenticate(promptInfo);
    }

    /** Shows a form's error row (the passport country picker's, when Confirm finds no country chosen). */
    public static void showError(android.view.View errorView) {
        errorView.setVisibility(android.view.View.VISIBLE);
    }
}
