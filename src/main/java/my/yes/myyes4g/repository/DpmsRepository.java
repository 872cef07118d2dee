package my.yes.myyes4g.repository;

import unnamed.AppUtils;
import unnamed.CoroutineScopes;
import unnamed.DispatchWrapper;
import unnamed.DispatcherHolder;
import unnamed.DispatcherProvider;
import unnamed.PurchaseCallback;
import unnamed.ResultCallback;
import unnamed.SsoDetailsCallback;
import unnamed.TaskDispatcher;

/**
 * Each call creates its own IO scope and coroutine. Nothing here deduplicates or orders requests,
 * so two quick assignVoucherCode calls send two independent requests.
 */
public final class DpmsRepository extends BaseRepository {
    public final void assignVoucherCode(final String campaignId, final String msisdn, final String category, final ResultCallback resultCallback) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new DpmsRepository$callAssignVoucherCodeAPI$1(this, campaignId, msisdn, category, resultCallback, null), 3);
    }

    public final void checkEligibility(final SsoDetailsCallback ssoDetailsCallback) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new DpmsRepository$callCheckEligibilityAPI$1(this, ssoDetailsCallback, null), 3);
    }

    public final void checkPurchaseCycle(final String str, final PurchaseCallback purchaseCallback) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new DpmsRepository$callCheckPurchaseCycleAPI$1(this, str, purchaseCallback, null), 3);
    }

    public final void getDigitalProductList(final PurchaseCallback purchaseCallback) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new DpmsRepository$callGetDigitalProductListAPI$1(this, purchaseCallback, null), 3);
    }

    /**
     * The argument order differs from assignVoucherCode, with category before msisdn. All three
     * are Strings, so a positional swap still compiles; callers must match this order.
     */
    public final void resendVoucherCode(final String campaignId, final String category, final String msisdn, final DispatchWrapper dispatchWrapper) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new DpmsRepository$callResendVoucherCodeAPI$1(this, campaignId, category, msisdn, dispatchWrapper, null), 3);
    }
}
