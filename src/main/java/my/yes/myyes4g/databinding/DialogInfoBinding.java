/*
 * Inflates the info dialog's layout and keeps its bullet container, contact button and close icon
 * as final fields. Unlike the account detail binding, the lookups happen in inflate, and the
 * private constructor only stores what it is given.
 */
package my.yes.myyes4g.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.button.MaterialButton;

import my.yes.myyes4g.R;

/** View binding of dialog_info.xml. */
public final class DialogInfoBinding {
    private final LinearLayout rootView;
    public final LinearLayout layoutBullets;
    public final MaterialButton buttonContactCustomerCare;
    public final AppCompatImageView imageViewClose;

    private DialogInfoBinding(LinearLayout rootView, LinearLayout layoutBullets,
            MaterialButton buttonContactCustomerCare, AppCompatImageView imageViewClose) {
        this.rootView = rootView;
        this.layoutBullets = layoutBullets;
        this.buttonContactCustomerCare = buttonContactCustomerCare;
        this.imageViewClose = imageViewClose;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogInfoBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_info, null, false);
        // The root is inflated detached (null parent) and needs a LinearLayout as its top element
        // for the cast. The three views are found beneath it before the constructor runs.
        return new DialogInfoBinding((LinearLayout) root, root.findViewById(R.id.layoutBullets),
                root.findViewById(R.id.buttonContactCustomerCare), root.findViewById(R.id.imageViewClose));
    }
}
