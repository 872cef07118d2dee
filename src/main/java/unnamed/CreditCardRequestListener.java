/*
 * Starts the credit-card step of the quick bill payment screen, reachable both as an action and as
 * a button click; pageType picks what happens.
 */
package unnamed;

import my.yes.myyes4g.activity.payment.CreditCardActivity;
import android.content.Intent;

import my.yes.myyes4g.activity.payforothers.QuickPayBillActivity;

public final class CreditCardRequestListener implements Action, android.view.View.OnClickListener {
	public final int pageType;
	public final QuickPayBillActivity activity;

	public CreditCardRequestListener(QuickPayBillActivity quickPayBillActivity, int i) {
		pageType = i;
		activity = quickPayBillActivity;
	}

	@Override
	public final void onActionTriggered() {
		onCreditCardRequested();
	}

	/** The dialog's button, as a click listener (AlertDialogBuilder's positiveListener). */
	@Override
	public final void onClick(android.view.View view) {
		onCreditCardRequested();
	}

	/**
	 * Page type 0 opens the card screen with both extras set to true and waits for its result
	 * under the activity's request code; any other type only clears the activity's
	 * awaiting-payment flag.
	 */
	public final void onCreditCardRequested() {
		int i = pageType;
		QuickPayBillActivity quickPayBillActivity = activity;
		switch (i) {
			case 0:
				Intent putExtra = new Intent(quickPayBillActivity, CreditCardActivity.class).putExtra("is_credit_card_added", true).putExtra("is_for_cvv", true);
				activity.startActivityForResult(putExtra, activity.getCreditCardRequestCode());
				return;
			default:
				quickPayBillActivity.setAwaitingPaymentResult(false);
				return;
		}
	}
}
