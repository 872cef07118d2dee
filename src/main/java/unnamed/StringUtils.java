package unnamed;

import kotlin.text.StringsKt;

/**
 * Text comparisons of the Kotlin library (kotlin.text), as the app's code calls them.
 */
public final class StringUtils {
    /** Whether both texts are equal (both null counts as equal), ignoring case if asked. */
    public static boolean matches(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    /** matches under the name the port-in ID verification's observers call it by. */
    public static boolean equals(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    public static boolean equalsIgnoreCase(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    /** text with every occurrence of oldValue replaced by newValue. */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    /** Whether a link is one of the app's own (a native screen or a dynamic link) rather than a web page. */
    public static boolean isAppLink(String str) {
        return StringsKt.contains(str, "/nativescreen", false) || StringsKt.contains(str, "applink.example", false);
    }
}
