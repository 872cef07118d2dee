/*
 * Action tied to an OnlineReloadPopupActivity: kind 0 opens CreditCardActivity for a result, and
 * any other kind finishes the popup.
 */
package unnamed;

import android.content.Intent;

import my.yes.myyes4g.activity.payment.CreditCardActivity;
import my.yes.myyes4g.activity.reload.OnlineReloadPopupActivity;

public final class OnlineReloadCallback implements Action {
    public final int kind;
    public final OnlineReloadPopupActivity activity;

    public OnlineReloadCallback(OnlineReloadPopupActivity onlineReloadPopupActivity, int i) {
        this.kind = i;
        this.activity = onlineReloadPopupActivity;
    }

    @Override
    public final void onActionTriggered() {
        switch (this.kind) {
            case 0:
                OnlineReloadPopupActivity activity = this.activity;
                // Both extras are passed as true, and the activity's creditCardRequest code lets
                // it match the returned result.
                Intent intent = new Intent(activity, CreditCardActivity.class).putExtra("is_credit_card_added", true).putExtra("is_for_cvv", true);
                intent.getClass();
                activity.startActivityForResult(intent, activity.creditCardRequest);
                return;
            default:
                OnlineReloadPopupActivity activity2 = this.activity;
                activity2.finish();
                return;
        }
    }
}
