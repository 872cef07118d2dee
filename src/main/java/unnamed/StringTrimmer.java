package unnamed;

import kotlin.text.StringsKt;

/**
 * Text searches of the Kotlin library (kotlin.text), as the app's code calls them.
 */
public final class StringTrimmer {
    /** Whether text contains other, ignoring case if asked. */
    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** text without its leading and trailing white space. */
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
