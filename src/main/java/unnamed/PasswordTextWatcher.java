/*
 * Re-runs activity.validatePasswords() after each change to the watched text. Only onTextChanged
 * does any work, and the mode passed in does not change what it does.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity;

public final class PasswordTextWatcher implements TextWatcher {

    public final int mode;
    public final CreatePasswordActivity activity;

    public PasswordTextWatcher(CreatePasswordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * No work happens here or in beforeTextChanged; validation runs in onTextChanged, which sees
     * the text with the change already in it.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    private final void afterChangeInternal(Editable editable) {
    }

    private final void afterChangeAlt(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int i, int i2, int i3) {
        int mode = this.mode;
        CreatePasswordActivity activity = this.activity;
        // Mode 0 and every other value call the same validation.
        switch (mode) {
            case 0: {
                activity.validatePasswords();
                break;
            }
            default: {
                activity.validatePasswords();
            }
        }
    }

    private final void textChangedInternal(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void textChangedAlt(int i, int i2, int i3, CharSequence charSequence) {
    }
}
