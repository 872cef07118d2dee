/*
 * Dialog click action for a BillPaymentActivity, chosen by the code given at construction. Code 0
 * closes the activity. Any other code opens CreditCardActivity for a result, with extras that flag
 * a credit card as added and ask for its CVV, under the activity's requestCode.
 */
package unnamed;

import android.content.Intent;

import my.yes.myyes4g.activity.billpayment.BillPaymentActivity;
import my.yes.myyes4g.activity.payment.CreditCardActivity;

public final class BillPaymentClickListener implements DialogClickListener {
    public final int actionCode;
    public final BillPaymentActivity activity;

    public BillPaymentClickListener(BillPaymentActivity billPaymentActivity, int i) {
        this.actionCode = i;
        this.activity = billPaymentActivity;
    }

    @Override
    public final void onClick() {
        int i = this.actionCode;
        BillPaymentActivity billPaymentActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = BillPaymentActivity.REQUEST_NONE;
                billPaymentActivity.finish();
                return;
            default:
                int i3 = BillPaymentActivity.REQUEST_NONE;
                Intent putExtra = new Intent(billPaymentActivity, CreditCardActivity.class).putExtra("is_credit_card_added", true).putExtra("is_for_cvv", true);
                // The result comes back to the activity's onActivityResult under that same
                // requestCode.
                billPaymentActivity.startActivityForResult(putExtra, billPaymentActivity.requestCode);
                return;
        }
    }
}
