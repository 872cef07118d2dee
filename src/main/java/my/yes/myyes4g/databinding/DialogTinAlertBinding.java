/*
 * Inflates the TIN alert layout and exposes its root, message and confirm button as public final
 * fields. The root is a field rather than a getRoot method, so callers read root directly.
 */
package my.yes.myyes4g.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.button.MaterialButton;

import my.yes.myyes4g.R;

/** View binding of dialog_tin_alert.xml: the TIN number alert's message and its confirm button. */
public final class DialogTinAlertBinding {
    public final LinearLayout root;
    public final AppCompatTextView messageText;
    public final MaterialButton confirmButton;

    private DialogTinAlertBinding(LinearLayout root, AppCompatTextView messageText, MaterialButton confirmButton) {
        this.root = root;
        this.messageText = messageText;
        this.confirmButton = confirmButton;
    }

    public static DialogTinAlertBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_tin_alert, null, false);
        // The child views are looked up under the detached root before the private constructor
        // stores them.
        return new DialogTinAlertBinding((LinearLayout) root, root.findViewById(R.id.messageText),
                root.findViewById(R.id.confirmButton));
    }
}
