/*
 * Starts YesShop requests for add-ons, device filters, accessories, bundles and terms without
 * blocking the caller. Each method wraps this repository, its arguments and the caller's
 * ResultCallback in a sender object, launches it on the IO dispatcher in a new CoroutineScope, and
 * returns before the request completes. Outcomes come back only through the callback. No state is
 * held and no input is checked here, so every method can be called at any time and in any order. A
 * call cannot be cancelled from here because its Job is dropped.
 */
package my.yes.myyes4g.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

import unnamed.ResultCallback;

public final class YesShopRepository extends BaseRepository {
    public final void getAddonList(final ResultCallback apiResponseCallback) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetYesShopAddonListSender(this, apiResponseCallback, null));
    }

    public final void getDeviceFilter(final ResultCallback filterFetchListener) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetDeviceFilterSender(this, filterFetchListener, null));
    }

    /**
     * This has the same shape as YesShopPreLoginBannerRepository.getBroadbandAccessories but uses
     * the product accessories sender. The long is forwarded as is.
     */
    public final void getProductAccessories(final long recommended, final ResultCallback deviceSelectionLoader) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetProductAccessoriesSender(this, recommended, deviceSelectionLoader, null));
    }

    /**
     * categoryId and the recommended list are passed to the sender unchanged. A null or empty list
     * is not rejected here.
     */
    public final void getProductViewByBundles(final long categoryId, final List<String> recommended, final ResultCallback responseCallback) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetProductViewByBundlesSender(this, categoryId, recommended, responseCallback, null));
    }

    public final void getProductWithBundleList(final ResultCallback localBroadcastHelper) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetProductWithBundleListSender(this, localBroadcastHelper, null));
    }

    public final void getTermsAndConditions(final ResultCallback responseCallbackAdapter) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetTermsAndConditionsSender(this, responseCallbackAdapter, null));
    }
}
