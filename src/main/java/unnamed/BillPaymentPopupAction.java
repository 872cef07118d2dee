/*
 * Click handler for the bill payment popup that either closes the popup or opens the card screen
 * to collect a CVV for an already added credit card. The integer passed at construction picks
 * which of the two it does.
 */
package unnamed;

import android.content.Intent;

import my.yes.myyes4g.activity.billpayment.BillPaymentPopupActivity;
import my.yes.myyes4g.activity.payment.CreditCardActivity;

/**
 * A dialog button's action on the bill payment popup, where actionId selects what it does.
 */
public final class BillPaymentPopupAction implements android.view.View.OnClickListener {
    public final int actionId;
    public final BillPaymentPopupActivity activity;

    public BillPaymentPopupAction(BillPaymentPopupActivity billPaymentPopupActivity, int actionId) {
        this.actionId = actionId;
        this.activity = billPaymentPopupActivity;
    }

    /** A dialog's button. */
    @Override
    public final void onClick(android.view.View view) {
        int actionId = this.actionId;
        BillPaymentPopupActivity activity = this.activity;

        // Only id 0 closes the popup; every other id, not just one value, launches the card
        // screen.
        switch (actionId) {
            case 0:
                activity.finish();
                break;
            default:
                Intent intent = new Intent(activity, CreditCardActivity.class);
                intent.putExtra("is_credit_card_added", true);
                intent.putExtra("is_for_cvv", true);
                // Passing the activity's own request code lets it recognise this result when the
                // card screen returns.
                activity.startActivityForResult(intent, activity.creditCardRequestCode);

                break;
        }
    }
}
