package unnamed;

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
}
