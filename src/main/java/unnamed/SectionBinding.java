package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A nested layout's binding, held by RowViewBinding (kind 3). Kind 23 is the rewards cash-out screen's
 * amount section: the amount, the submit button and its label, the terms and the rewards balance.
 */
public final class SectionBinding {
    public LinearLayout root;
    public AppCompatEditText amountInput;
    public LinearLayout submitButton;
    public AppCompatTextView termsText, submitLabel, balanceNote, balanceText;

    public SectionBinding() {
    }

    public SectionBinding(LinearLayout root, AppCompatEditText amountInput, LinearLayout submitButton, AppCompatTextView termsText,
            AppCompatTextView submitLabel, AppCompatTextView balanceNote, AppCompatTextView balanceText, int kind) {
        this.root = root;
        this.amountInput = amountInput;
        this.submitButton = submitButton;
        this.termsText = termsText;
        this.submitLabel = submitLabel;
        this.balanceNote = balanceNote;
        this.balanceText = balanceText;
    }
}
