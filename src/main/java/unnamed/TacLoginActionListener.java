/*
 * Action tied to a TACLoginActivity that, when triggered, finishes the activity with
 * RESULT_CANCELED and a boolean extra giving the reason. Kind 0 also shows a message and sets
 * is_tac_abandoned; any other kind sets is_logged_in_account_locked.
 */
package unnamed;

import android.content.Intent;

import my.yes.myyes4g.activity.login.TACLoginActivity;

public final class TacLoginActionListener implements Action {
    public final int kind;
    public final TACLoginActivity activity;

    public TacLoginActionListener(TACLoginActivity tACLoginActivity, int i) {
        this.kind = i;
        this.activity = tACLoginActivity;
    }

    @Override
    public final void onActionTriggered() {
        int i = this.kind;
        TACLoginActivity tACLoginActivity = this.activity;
        switch (i) {
            case 0: {
                tACLoginActivity.showMessage(tACLoginActivity.getString(2131888834));
                // setResult has to come before finish for the caller to receive this intent and
                // its extra.
                tACLoginActivity.setResult(TACLoginActivity.RESULT_CANCELED, new Intent().putExtra("is_tac_abandoned", true));
                tACLoginActivity.finish();
                break;
            }
            default: {
                tACLoginActivity.setResult(TACLoginActivity.RESULT_CANCELED, new Intent().putExtra("is_logged_in_account_locked", true));
                tACLoginActivity.finish();
                break;
            }
        }
    }
}
