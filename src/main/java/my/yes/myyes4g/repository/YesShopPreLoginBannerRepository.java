/*
 * Starts pre-login shop, broadband, stock and store-order requests without blocking the caller.
 * Each public method hands its arguments and ResultCallback to a sender object, launches it as a
 * coroutine on the IO dispatcher in a fresh scope, and returns before any result arrives. Only
 * getStockDetails checks its input first, and it can answer the callback synchronously. No fields
 * are kept, so calls do not depend on one another or on call order, and none can be cancelled from
 * here because each Job is discarded.
 */
package my.yes.myyes4g.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

import unnamed.ResultCallback;

public final class YesShopPreLoginBannerRepository extends BaseRepository {
    /**
     * The long is forwarded unchanged to the sender under the name recommended. No range or zero
     * check is done here.
     */
    public final void getBroadbandAccessories(final long recommended, final ResultCallback deviceSelectionLoader) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetBroadbandAccessoriesSender(this, recommended, deviceSelectionLoader, null));
    }

    public final void getBroadbandAddonList(final ResultCallback apiResponseCallback) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetBroadbandAddonListSender(this, apiResponseCallback, null));
    }

    /**
     * The list reaches the sender as the same reference the caller passed. Nothing here checks it
     * for null or empty.
     */
    public final void getBroadbandListByPartNo(ArrayList<String> arrayList, ResultCallback productRequestTask) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetBroadbandListByPartNoSender(this, arrayList, productRequestTask, null));
    }


    public final void getBroadbandViewByBundles(final long categoryId, final List<String> recommended, final ResultCallback responseCallback) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetBroadbandViewByBundlesSender(this, categoryId, recommended, responseCallback, null));

    }



    public final void getPreLoginBackground(ResultCallback notificationParams) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetPreLoginBackgroundSender(this, notificationParams, null));
    }

    public final void getPreLoginPageDetails(ResultCallback resultCallback) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetPreLoginPageDetailsSender(this, resultCallback, null));
    }

    /**
     * A null or empty store ID is rejected before any coroutine starts. In that case onError runs
     * right away on the calling thread with code "-1" and a message taken from the application's
     * string resources. The check looks only at length, so "" is rejected but " " is sent as a
     * request. Any partNo, including zero or a negative value, is passed through.
     */
    public final void getStockDetails(final String mSelectedStoreID, final long partNo, ResultCallback resultCallback) {
        if (mSelectedStoreID == null || mSelectedStoreID.length() == 0) {
            // MyYes4G.instance must already be set, because it is dereferenced here to read the
            // error message.
            Context context = MyYes4G.instance;
            String errorMessage = context.getString(2131886414);
            ResponseErrorBody responseErrorBody = new ResponseErrorBody("-1", errorMessage);
            resultCallback.onError(responseErrorBody);
            return;
        }
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetStockDetailsSender(this, mSelectedStoreID, partNo, resultCallback, null));
    }

    /**
     * Arguments go to the sender in declared order: order type, payment method ID, store order
     * number, then the callback.
     */
    public final void getStoreOrderDetails(final String mOrderType, final long payMethodId, final String mStoreOrderNo, ResultCallback ipayInstallmentCallback) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StoreOrderDetailsSender(this, mOrderType, payMethodId, mStoreOrderNo, ipayInstallmentCallback, null));
    }
}
