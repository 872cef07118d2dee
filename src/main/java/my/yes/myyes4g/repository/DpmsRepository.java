/*
 * Starts DPMS voucher and product requests without blocking the caller. Each public method builds
 * a sender object holding this repository, its arguments and the caller's ResultCallback, launches
 * it as a coroutine on the IO dispatcher and returns at once. Results reach the caller only
 * through that callback. The one piece of state is assignVoucherRetries, a public counter kept on
 * the repository itself, so every request made through the same instance sees the same value.
 */
package my.yes.myyes4g.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.ResultCallback;

public final class DpmsRepository extends BaseRepository {
    /** The token-refresh retries of the current assignVoucherCode call, at most the server status's retry_count. */
    public int assignVoucherRetries;

    /**
     * Each call makes a new CoroutineScope and drops the Job that launch returns. The request
     * therefore cannot be cancelled or awaited from here, and it is not tied to the lifetime of
     * whoever called it.
     */
    public final void assignVoucherCode(final String campaignId, final String msisdn, final String category, final ResultCallback resultCallback) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AssignVoucherCodeSender(this, campaignId, msisdn, category, resultCallback, null));
    }

    public final void checkEligibility(final ResultCallback ssoDetailsCallback) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckEligibilitySender(this, ssoDetailsCallback, null));
    }

    public final void checkPurchaseCycle(final String str, final ResultCallback purchaseCallback) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckPurchaseCycleSender(this, str, purchaseCallback, null));
    }

    public final void getDigitalProductList(final ResultCallback purchaseCallback) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetDigitalProductListSender(this, purchaseCallback, null));
    }

    /**
     * Here category comes before msisdn, the reverse of assignVoucherCode. The values go to the
     * sender in this declared order, so callers must match it.
     */
    public final void resendVoucherCode(final String campaignId, final String category, final String msisdn, final ResultCallback dispatchWrapper) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResendVoucherCodeSender(this, campaignId, category, msisdn, dispatchWrapper, null));
    }
}
