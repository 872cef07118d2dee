/*
 * Handles a click on a login dialog button. Mode 0 dismisses the dialog and retries login. Any
 * other mode dismisses the dialog, marks an error reset as pending, logs a screen view and opens
 * the configured express pay URL in a custom tab.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import my.yes.myyes4g.activity.login.NewLoginActivity;

public final class DialogClickListener2
implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;
    public final NewLoginActivity activity;

    public DialogClickListener2(Dialog dialog, NewLoginActivity activity, int switchingField) {
        this.mode = switchingField;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 leaves the switch and runs the login retry below it, while every other mode
        // returns from the default branch.
        switch (this.mode) {
            default: {
                int n = NewLoginActivity.DEFAULT_STATE;
                this.dialog.dismiss();
                this.activity.pendingErrorReset = true;
                String s = this.activity.getString(0x7F1202C5);
                s.getClass();
                this.activity.logScreenViewEvent(s);
                NewLoginActivity newLoginActivity = this.activity;
                String s2 = AppConfig.settings.getExpressPayFlowUrl();
                String authorizeUrl = null;
                if (s2 != null) {
                    // Placeholders are filled in before opening, so a URL holding <PLATFORM> gets
                    // ANDROID in its place. When no URL is configured, null is passed on.
                    String urlNew = StringHelper.replace(s2, "<PLATFORM>", "ANDROID", false);
                    String string = StringHelper.replace(urlNew, "<APPVERSION>", "2.0.533", false);
                    authorizeUrl = string;
                }
                newLoginActivity.openCustomTab(authorizeUrl, this.activity.getString(0x7F12017C), true);
                return;
            }
            case 0: 
        }
        int n = NewLoginActivity.DEFAULT_STATE;
        this.dialog.dismiss();
        this.activity.attemptLogin();
    }
}
