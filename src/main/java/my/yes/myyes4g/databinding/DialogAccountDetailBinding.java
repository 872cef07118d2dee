/*
 * Inflates the account detail dialog's layout and looks up its views by id once, so dialog code
 * reads final fields instead of searching the tree each time. inflate is the only way to build
 * one, because the constructor is private. The constructor takes the inflated root and fills every
 * field from it, and getRoot hands back the view to place in the dialog.
 */
package my.yes.myyes4g.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.button.MaterialButton;

import my.yes.myyes4g.R;

/** View binding of dialog_account_detail.xml. */
public final class DialogAccountDetailBinding {
    private final LinearLayout rootView;
    public final AppCompatTextView textViewValueStatus, textViewTextBoxTitle, textViewTextBoxValue,
            textViewStatusDescription, textViewFooterTitle, textViewTextBoxTitle2, textViewTextBoxValue2,
            textViewExpiryOrDueDate;
    public final View viewStatusDisable;
    public final AppCompatImageView imageViewSuccessTick, imageViewClose;
    public final MaterialButton buttonCall;

    /**
     * Each findViewById searches the whole tree under rootView, so a view may sit at any depth of
     * the layout, and the generic return takes the field's type.
     */
    private DialogAccountDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.textViewValueStatus = rootView.findViewById(R.id.textViewValueStatus);
        this.textViewTextBoxTitle = rootView.findViewById(R.id.textViewTextBoxTitle);
        this.textViewTextBoxValue = rootView.findViewById(R.id.textViewTextBoxValue);
        this.textViewStatusDescription = rootView.findViewById(R.id.textViewStatusDescription);
        this.textViewFooterTitle = rootView.findViewById(R.id.textViewFooterTitle);
        this.textViewTextBoxTitle2 = rootView.findViewById(R.id.textViewTextBoxTitle2);
        this.textViewTextBoxValue2 = rootView.findViewById(R.id.textViewTextBoxValue2);
        this.textViewExpiryOrDueDate = rootView.findViewById(R.id.textViewExpiryOrDueDate);
        this.viewStatusDisable = rootView.findViewById(R.id.viewStatusDisable);
        this.imageViewSuccessTick = rootView.findViewById(R.id.imageViewSuccessTick);
        this.imageViewClose = rootView.findViewById(R.id.imageViewClose);
        this.buttonCall = rootView.findViewById(R.id.buttonCall);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogAccountDetailBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the view comes back detached and the caller attaches it. The cast
        // holds only while the layout's top element is a LinearLayout.
        return new DialogAccountDetailBinding((LinearLayout) inflater.inflate(R.layout.dialog_account_detail, null, false));
    }
}
