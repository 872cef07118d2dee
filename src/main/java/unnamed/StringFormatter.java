package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import androidx.core.content.res.ResourcesCompat;

import my.yes.myyes4g.utils.CustomTypefaceSpan;

/**
 * Joins the parts' texts in order, e.g. (1700000000000, "MS") gives "1700000000000MS".
 */
public final class StringFormatter {
    /** The parts joined, as a builder to go on with. */
    public static StringBuilder joinToBuilder(Object... parts) {
        return new StringBuilder(join(parts));
    }

    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * text in the font baseFont, with the first occurrence of highlight (any case) in highlightFont.
     */
    public static CharSequence formatWithFonts(Context context, String text, int baseFont, int highlightFont, String highlight) {
        SpannableString spannable = new SpannableString(text);
        int start = text.toLowerCase().indexOf(highlight.toLowerCase());
        spannable.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(context, baseFont)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (start >= 0) {
            spannable.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(context, highlightFont)), start, start + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
