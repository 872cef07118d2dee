/*
 * Inflates dialog_login_failed with no parent, casts its root to LinearLayout and looks up the
 * banner, the close icon and the two action buttons once, keeping each in a public final field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import my.yes.myyes4g.R;

/**
 * View binding for the dialog_login_failed layout, shown after repeated failed logins.
 */
public final class DialogLoginFailedBinding implements BindingContract {
    public final LinearLayout root;
    public final AppCompatImageView ivBanner;
    public final AppCompatImageView ivClose;
    public final AppCompatTextView btnTryOtp;
    public final AppCompatTextView btnExpressPay;

    private DialogLoginFailedBinding(LinearLayout root) {
        this.root = root;
        // The lookups are not null-checked, so a layout lacking one of these ids leaves that field
        // null instead of failing here.
        ivBanner = root.findViewById(R.id.ivBanner);
        ivClose = root.findViewById(R.id.ivClose);
        btnTryOtp = root.findViewById(R.id.btnTryOtp);
        btnExpressPay = root.findViewById(R.id.btnExpressPay);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static DialogLoginFailedBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root view is not a LinearLayout.
        return new DialogLoginFailedBinding((LinearLayout) inflater.inflate(R.layout.dialog_login_failed, null, false));
    }
}
