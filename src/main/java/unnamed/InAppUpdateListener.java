/*
 * Acts for one activity as three kinds of listener. On dismissal it clears the global dialog flag
 * and hands a ResponseHandler to ActivityTaskRunner. On an action click it logs out, except that
 * type 2 finishes the activity instead. As an update-status success listener, it shows a snackbar
 * with an action when the install status is 11, which it logs as "Flexible Downloaded".
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class InAppUpdateListener implements ActivityActionListener, Action, OnSuccessListener {
    public final int type;
    public final BaseActivity activity;

    public InAppUpdateListener(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }

    @Override // unnamed.ActivityActionListener
    public final void onDismissed() {
        // The flag is cleared before the handler is queued, so it reads false when that work runs.
        AppConfig.dialogShowing = false;
        BaseActivity baseActivity = this.activity;
        ActivityTaskRunner.run(baseActivity, 6, new ResponseHandler(baseActivity, 17));
    }

    @Override // unnamed.Action
    public final void onActionClicked() {
        // Type 1 and the default both log out; only type 2 resets the static isSuitecrmDialogShown
        // flag and closes the activity.
        switch (this.type) {
            case 1:
                this.activity.logoutAndRedirectToLogin();
                return;
            case 2:
                BaseActivity.isSuitecrmDialogShown = false;
                this.activity.finish();
                return;
            default:
                this.activity.logoutAndRedirectToLogin();
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // The object must be an UpdateStatusInfo: another type throws ClassCastException and null
        // throws at getClass.
        UpdateStatusInfo updateInfo = (UpdateStatusInfo) obj;
        updateInfo.getClass();
        int status = updateInfo.installStatus;
        StringBuilder sb = new StringBuilder("Flexible Status - (");
        sb.append(status);
        Log.e("In-App", sb.toString());
        // Every status is logged, but only 11 shows the snackbar.
        if (status == 11) {
            Log.e("In-App", "Flexible Downloaded");
            BaseActivity baseActivity = this.activity;
            ActionSnackbar make = ActionSnackbar.make(baseActivity.findViewById(android.R.id.content), baseActivity.getString(2131886188));
            // The action runs a ClickHandler of code 2 on this activity.
            make.setAction(baseActivity.getString(2131888433), new ClickHandler(baseActivity, 2));
            int color = baseActivity.getResources().getColor(2131099751);
            ((SnackbarContentLayout) make.view.getChildAt(0)).getActionView().setTextColor(color);
            make.updateDuration();
        }
    }
}
