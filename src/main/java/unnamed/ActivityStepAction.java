/*
 * Click handler bound to a roaming deposit payment activity, whose behaviour is fixed by kind at
 * construction. Kind 0 ends the activity with RESULT_OK; any other value opens the credit card
 * screen for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import my.yes.myyes4g.activity.payment.CreditCardActivity;
import my.yes.myyes4g.activity.yesroam.RoamingDepositPaymentActivity;

public final class ActivityStepAction implements android.view.View.OnClickListener {
  public final int kind;
  public final RoamingDepositPaymentActivity activity;

  public ActivityStepAction(RoamingDepositPaymentActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(android.view.View v) {
    int type = kind;

    switch (type) {
      default:
        // The request code comes from the activity, so its result handling must check the same
        // code. The extras mark a card as already added and ask for CVV entry.
        activity.startActivityForResult(new Intent(activity, CreditCardActivity.class).putExtra("is_credit_card_added", true).putExtra("is_for_cvv", true), activity.getREQUEST_CODE_CREDIT_CARD());
        return;
      case 0:
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        return;
    }
  }
}
