/*
 * Android input filter whose rule comes from type; as usual for InputFilter, returning null
 * accepts the edit and returning an empty string drops the inserted text.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Type 0 rejects a second decimal separator and input after the separator once more than two
 * characters follow it; any other type accepts digits only.
 */
public final class DecimalDigitsInputFilter implements InputFilter {
    public final int type;

    public DecimalDigitsInputFilter(int type) {
        this.type = type;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = null;
        switch (type) {
            case 0: {
                // Finds the index of the first '.' or ',' already in the field, or -1 when there
                // is none, in which case type 0 accepts everything.
                int destLength = dest.length();
                int i = 0;
                while (true) {
                    if (i < destLength) {
                        char ch = dest.charAt(i);
                        boolean bl = ch == '.' || ch == ',';
                        if (!bl) {
                            ++i;
                            continue;
                        }
                    } else {
                        i = -1;
                    }
                    break;
                }
                if (i >= 0) {
                    // Example: in "12.34" the separator is at 2 and the length is 5, so 5 - 2 = 3
                    // > 2 and any edit ending after the separator is dropped; in "12.3" the
                    // difference is 2 and typing is accepted. Edits ending at or before the
                    // separator stay allowed.
                    boolean bl = dend > i && destLength - i > 2;
                    if (".".contentEquals(source)) bl = true;
                    if (",".contentEquals(source)) bl = true;
                    if (bl) {
                        source = "";
                    } else {
                        source = result;
                    }
                } else {
                    source = result;
                }
                return source;
            }
            default: {
                // Each inserted character is tested on its own; one non-digit drops the whole
                // insertion, otherwise null keeps it unchanged.
                for (int i = start; i < end; ++i) {
                    boolean bl = Pattern.compile("[1234567890]*").matcher(String.valueOf(source.charAt(i))).matches();
                    if (!bl) {
                        result = "";
                        break;
                    }
                }
                return result;
            }
        }
    }


}
