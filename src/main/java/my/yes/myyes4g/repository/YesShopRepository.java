package my.yes.myyes4g.repository;

import java.util.List;

import unnamed.AppUtils;
import unnamed.ApiResponseCallback2;
import unnamed.CoroutineScopes;
import unnamed.DeviceSelectionLoader;
import unnamed.DispatcherHolder;
import unnamed.DispatcherProvider;
import unnamed.FilterFetchListener;
import unnamed.LocalBroadcastHelper;
import unnamed.ResponseCallback;
import unnamed.ResponseCallbackAdapter;
import unnamed.TaskDispatcher;

/**
 * Each method starts one task in a fresh IO coroutine scope per call and returns immediately.
 * Outcomes go only to the listener or callback supplied. No argument is validated here, so null or
 * empty values pass straight to the task.
 */
public final class YesShopRepository extends BaseRepository {
    public final void getAddonList(final ApiResponseCallback2 apiResponseCallback) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new YesShopRepository$callGetAddonListAPI$1(this, apiResponseCallback, null), 3);
    }

    public final void getDeviceFilter(final FilterFetchListener filterFetchListener) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new YesShopRepository$callGetDeviceFilterAPI$1(this, filterFetchListener, null), 3);
    }

    public final void getProductAccessories(final long recommended, final DeviceSelectionLoader deviceSelectionLoader) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new YesShopRepository$callGetProductAccessoriesAPI$1(this, recommended, deviceSelectionLoader, null), 3);
    }

    public final void getProductViewByBundles(final long categoryId, final List<String> recommended, final ResponseCallback responseCallback) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new YesShopRepository$callGetProductViewByBundlesAPI$1(this, categoryId, recommended, responseCallback, null), 3);
    }

    /**
     * The only handle given to this task is the broadcast helper; no callback object is passed.
     */
    public final void getProductWithBundleList(final LocalBroadcastHelper localBroadcastHelper) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new YesShopRepository$callGetProductWithBundleListAPI$1(this, localBroadcastHelper, null), 3);
    }

    public final void getTermsAndConditions(final ResponseCallbackAdapter responseCallbackAdapter) {
        TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.IO), null, null, new YesShopRepository$callGetTermsAndConditionsAPI$1(this, responseCallbackAdapter, null), 3);
    }
}
