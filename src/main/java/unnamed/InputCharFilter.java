/*
 * Rejects whole input chunks that contain disallowed characters, replacing them with an empty
 * string and keeping accepted chunks as they are. Kinds 0 and 1 allow only letters, digits, plus
 * and underscore, and other kinds allow only digits.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.Regex;

public final class InputCharFilter implements InputFilter {

    public final int kind;

    public InputCharFilter(int i) {
        this.kind = i;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        switch (this.kind) {
            case 0:
                // The pattern is matched against the whole source sequence, not only the range
                // from i to i2.
                if (!new Regex("^[a-zA-Z0-9+_]+$").matches(charSequence)) {
                    return "";
                }
                return charSequence;
            case 1:
                if (!new Regex("^[a-zA-Z0-9+_]+$").matches(charSequence)) {
                    return "";
                }
                return charSequence;
            default:
                if (!new Regex("[0-9]*").matches(charSequence)) {
                    return "";
                }
                return charSequence;
        }
    }
}
