/*
 * Callers set the public fields, then call show(), which builds an AppCompat AlertDialog from
 * them, shows it and attaches the click handlers to its buttons. The last dialog built stays in
 * shown for isShowing, and later field changes only affect the next show().
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's message dialog: title, message (HTML allowed), a positive and an optional negative
 * button. A button click closes the dialog, then runs that button's listener.
 */
public final class AlertDialogBuilder {
    public final Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
    public boolean cancelable = true;
    public boolean cancelOnTouchOutside = false;
    public boolean showNegativeButton = true;

    /** The dialog last shown; isShowing tells whether it is still up. */
    private AlertDialog shown;

    public boolean isShowing() {
        return shown != null && shown.isShowing();
    }

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message == null ? null : Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, null);
        if (showNegativeButton && !TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, null);
        }
        AlertDialog dialog = builder.create();
        shown = dialog;
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // A finishing activity gets the dialog back unshown and with no click handlers, so no
        // window is added to a screen that is going away.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return dialog;
        }
        // The dialog has to be shown first, because getButton returns null before that and bind
        // would then attach nothing.
        dialog.show();
        bind(dialog, DialogInterface.BUTTON_POSITIVE, positiveListener);
        bind(dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener);
        return dialog;
    }

    /**
     * A listener set on the button view replaces the dialog's own handler, so the dialog no longer
     * dismisses by itself. Dismiss is called here first, and a null listener still closes the
     * dialog.
     */
    private static void bind(AlertDialog dialog, int which, View.OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button != null) {
            button.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }
    }
}
