/*
 * Finishes the held EarlyTerminationChargesActivity when an activity result arrives with result
 * code -1, which is Activity.RESULT_OK; any other code leaves the screen open. Both values of kind
 * take the same path.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import my.yes.myyes4g.activity.planupgrade.EarlyTerminationChargesActivity;

public final class ActivityFinishCallback implements ActivityResultHandler {
    public final int kind;
    public final EarlyTerminationChargesActivity activity;

    public ActivityFinishCallback(EarlyTerminationChargesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int kind = this.kind;
        Activity activity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        switch (kind) {
            case 0: {
                int i = EarlyTerminationChargesActivity.STABLE_FLAGS;
                // getClass() throws NullPointerException for a null result, so a null result fails
                // here rather than at the field read.
                result.getClass();
                if (result.a == -1) {
                    activity.finish();
                }
                return;
            }
            default: {
                int i2 = EarlyTerminationChargesActivity.STABLE_FLAGS;
                result.getClass();
                if (result.a == -1) {
                    activity.finish();
                }
                return;
            }
        }
    }
}
