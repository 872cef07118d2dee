package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of a screen's dialog (the dashboard's, porting's, e-bills', roaming's, ...): a click dismisses the
 * dialog. code only tells the dialogs' buttons apart.
 */
public final class DialogDismissListener4 implements View.OnClickListener {
    public final Dialog dialog;
    public final int code;

    public DialogDismissListener4(Dialog dialog, int code) {
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
