/*
 * One change listener whose kind decides what target is and what a new value does. The value may
 * show bill payment details, go to a sink, or be a state change fanned out to registered listeners
 * on their executors. Any other kind calls a function with it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import my.yes.myyes4g.activity.billpayment.BillPaymentActivity;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails;

public final class SwitchingObserver implements ChangeListener {
    public final Object target;
    public final int kind;

    public SwitchingObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                BillPaymentActivity activity = (BillPaymentActivity) this.target;
                ResponseBillPaymentDetails details = (ResponseBillPaymentDetails) value;
                int requestCode = BillPaymentActivity.REQUEST_NONE;
                // A null response is skipped.
                if(details != null) {
                    activity.showBillDetails(details);
                }
                return;
            // Kind 1 hands the value unchanged to the ValueSink.
            case 1:
                ((ValueSink) this.target).accept(value);
                return;
            case 2:
                KeyBuilder keyBuilder = (KeyBuilder) this.target;
                StateChange change = (StateChange) value;
                Map snapshot = null;
                // Copy under the lock, then notify each listener on its own executor.
                synchronized(((HashMap) keyBuilder.listeners)) {
                    // Working from a copy keeps listener changes made during dispatch out of this
                    // round, and the lock is not held while execute is called.
                    snapshot = new HashMap(((HashMap) keyBuilder.listeners));
                }
                for(Object entry: snapshot.entrySet()) {
                    Executor executor = (Executor) ((Map.Entry) entry).getValue();
                    // Each listener entry gets its own TaskDispatchRunnable of kind 28 with the
                    // change, queued on that listener's executor.
                    executor.execute(new TaskDispatchRunnable(28, ((Map.Entry) entry), change));
                }
                return;
            // Any kind above 2 calls the DispatchFunction1 and discards its result.
            default:
                ((DispatchFunction1) this.target).invoke(value);
        }
    }
}
