/*
 * Inflates dialog_asean_pass without a parent and finds the pass name and expiry text views and
 * the confirm and cancel buttons by id. It passes all five views to the private constructor, so
 * callers fill in the texts, wire the buttons and show root in a dialog.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import my.yes.myyes4g.R;

/**
 * View binding of dialog_asean_pass.xml: the active ASEAN roaming pass's name and expiry, with a
 * confirm and a cancel button.
 */
public final class AseanPassDialogBinding {
    public final LinearLayout root;
    public final AppCompatTextView passNameView;
    public final AppCompatTextView expiryView;
    public final AppCompatButton confirmButton;
    public final AppCompatButton cancelButton;

    private AseanPassDialogBinding(LinearLayout root, AppCompatTextView passNameView, AppCompatTextView expiryView,
            AppCompatButton confirmButton, AppCompatButton cancelButton) {
        this.root = root;
        this.passNameView = passNameView;
        this.expiryView = expiryView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    public static AseanPassDialogBinding inflate(LayoutInflater inflater) {
        // Each lookup runs once here, and an id that is missing from the layout leaves its field
        // null. The cast needs the layout's top element to be a LinearLayout, or inflate throws
        // ClassCastException.
        View root = inflater.inflate(R.layout.dialog_asean_pass, null, false);
        return new AseanPassDialogBinding((LinearLayout) root, root.findViewById(R.id.tvAseanPassName),
                root.findViewById(R.id.tvAseanPassExpiry), root.findViewById(R.id.btnAseanPassConfirm),
                root.findViewById(R.id.btnAseanPassCancel));
    }
}
