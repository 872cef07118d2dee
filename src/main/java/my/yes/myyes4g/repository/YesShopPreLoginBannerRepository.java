package my.yes.myyes4g.repository;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

import unnamed.AppUtils;
import unnamed.ApiResponseCallback2;
import unnamed.CoroutineScopes;
import unnamed.DeviceSelectionLoader;
import unnamed.DispatcherHolder;
import unnamed.DispatcherProvider;
import unnamed.IpayInstallmentCallback;
import unnamed.NotificationParams;
import unnamed.ProductRequestTask;
import unnamed.ResponseCallback;
import unnamed.ResultCallback;
import unnamed.TaskDispatcher;

/**
 * Every public method here only starts a request task in a new IO coroutine scope and returns at
 * once. Results and errors reach the caller only through the callback passed in, and no method
 * returns data.
 */
public final class YesShopPreLoginBannerRepository extends BaseRepository {
    public final void getBroadbandAccessories(final long recommended, final DeviceSelectionLoader deviceSelectionLoader) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new YesShopPreLoginBannerRepository$callGetBroadbandAccessoriesAPI$1(this, recommended, deviceSelectionLoader, null), 3);
    }

    public final void getBroadbandAddonList(final ApiResponseCallback2 apiResponseCallback) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new YesShopPreLoginBannerRepository$callGetBroadbandAddonListAPI$1(this, apiResponseCallback, null), 3);
    }

    public final void getBroadbandListByPartNo(ArrayList<String> arrayList, ProductRequestTask productRequestTask) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new YesShopPreLoginBannerRepository$callGetBroadbandListByPartNoAPI$1(this, arrayList, productRequestTask, null), 3);
    }


    /**
     * categoryId and the recommended list are passed to the task without any check, so a null or
     * empty list reaches the request unchanged.
     */
    public final void getBroadbandViewByBundles(final long categoryId, final List<String> recommended, final ResponseCallback responseCallback) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new YesShopPreLoginBannerRepository$callGetBroadbandViewByBundlesAPI$1(this, categoryId, recommended, responseCallback, null), 3);

    }



    public final void getPreLoginBackground(NotificationParams notificationParams) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new YesShopPreLoginBannerRepository$callGetPreLoginBackgroundAPI$1(this, notificationParams, null), 3);
    }

    public final void getPreLoginPageDetails(ResultCallback resultCallback) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new YesShopPreLoginBannerRepository$callGetPreLoginPageDetailsAPI$1(this, resultCallback, null), 3);
    }

    /**
     * A null or empty store ID is rejected before any coroutine starts. onError then runs
     * synchronously on the calling thread with code "-1" and a localized message, so callers must
     * handle an error that arrives before this call returns.
     */
    public final void getStockDetails(final String mSelectedStoreID, final long partNo, ResultCallback resultCallback) {
        if (mSelectedStoreID == null || mSelectedStoreID.length() == 0) {
            Context context = MyYes4G.appContext;
            String errorMessage = context.getString(2131886414);
            ResponseErrorBody responseErrorBody = new ResponseErrorBody("-1", errorMessage);
            resultCallback.onError(responseErrorBody);
            return;
        }
        // Only a non-empty store ID gets this far, so the stock task never runs with a blank ID.
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new YesShopPreLoginBannerRepository$callGetStockDetailsAPI$1(this, mSelectedStoreID, partNo, resultCallback, null), 3);
    }

    /**
     * Both strings and the pay method ID go to the task unchecked. Unlike getStockDetails, an
     * empty order number is not caught here.
     */
    public final void getStoreOrderDetails(final String mOrderType, final long payMethodId, final String mStoreOrderNo, IpayInstallmentCallback ipayInstallmentCallback) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new YesShopPreLoginBannerRepository$callStoreOrderDetailsAPI$1(this, mOrderType, payMethodId, mStoreOrderNo, ipayInstallmentCallback, null), 3);
    }
}
