/*
 * Runs one of two purchase-history actions chosen by mode. Mode 0 finishes the activity. Any other
 * mode sets the progress state to true and then calls loadHistory.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import my.yes.myyes4g.activity.history.PurchaseHistoryActivity;

public final class PurchaseHistoryLambda implements Function0 {

	public final int mode;
	public final PurchaseHistoryActivity activity;

	public PurchaseHistoryLambda(PurchaseHistoryActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final Object invoke() {

		switch (mode) {
			case 0: {
				PurchaseHistoryActivity purchaseHistoryActivity = this.activity;
				purchaseHistoryActivity.finish();

				return Unit.INSTANCE;
			}

			default: {
				PurchaseHistoryActivity purchaseHistoryActivity = this.activity;
				State progressState = purchaseHistoryActivity.showProgress;
				((MutableState) progressState).setValue(Boolean.TRUE);
				purchaseHistoryActivity.loadHistory();

				return Unit.INSTANCE;
			}
		}
	}

}
