/*
 * Handles a dialog button click for two screens, choosing the action from the variant set at
 * construction. Every branch dismisses the dialog first. Variants 0 and 1 clear the dashboard's
 * bill-dialog flag, and 0 also reloads account data; any other variant ends the payment
 * confirmation screen with an OK result.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import my.yes.myyes4g.activity.payment.ConfirmPaymentActivity;
import my.yes.myyes4g.fragment.dashboard.DashboardFragment;

public final class DialogClickListener5 implements DialogInterface.OnClickListener {
    public final int variant;
    /**
     * Cast to DashboardFragment for variants 0 and 1 and to ConfirmPaymentActivity otherwise; a
     * mismatch throws ClassCastException on click.
     */
    public final Object target;

    public DialogClickListener5(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.variant) {
            case 0:
                DashboardFragment dashboardFragment = (DashboardFragment) obj;
                dialogInterface.dismiss();
                dashboardFragment.setBillDialogDisplayed(false);
                dashboardFragment.loadAccountData();
                return;
            case 1:
                DashboardFragment dashboardFragment2 = (DashboardFragment) obj;
                dialogInterface.dismiss();
                dashboardFragment2.setBillDialogDisplayed(false);
                return;
            default:
                ConfirmPaymentActivity confirmPaymentActivity = (ConfirmPaymentActivity) obj;
                dialogInterface.dismiss();
                // It must be set before finish() to reach the caller.
                confirmPaymentActivity.setResult(Activity.RESULT_OK);
                confirmPaymentActivity.finish();
                return;
        }
    }
}
