package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.Regex;

import my.yes.myyes4g.activity.login.NewLoginActivity;
import my.yes.myyes4g.activity.profile.ChangePasswordActivity;
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity;

/**
 * Kinds 0 and 1 use the pattern of letters, digits, plus and underscore; any other kind uses the
 * digits-only pattern.
 */
public final class InputCharFilter implements InputFilter {

    public final int kind;

    public InputCharFilter(int i) {
        this.kind = i;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        switch (this.kind) {
            case 0:
                int i5 = ChangePasswordActivity.defaultCode;
                if (!new Regex("^[a-zA-Z0-9+_]+$").c(charSequence)) {
                    // Returning "" discards the whole inserted text, not just the characters that
                    // fail.
                    return "";
                }
                return charSequence;
            case 1:
                int i6 = CreatePasswordActivity.INITIAL_VALUE;
                if (!new Regex("^[a-zA-Z0-9+_]+$").c(charSequence)) {
                    return "";
                }
                return charSequence;
            default:
                int i7 = NewLoginActivity.DEFAULT_STATE;
                if (!new Regex("[0-9]*").c(charSequence)) {
                    return "";
                }
                return charSequence;
        }
    }
}
