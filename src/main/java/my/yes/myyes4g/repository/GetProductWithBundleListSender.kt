package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.CommonUtils
import unnamed.ResultCallback
import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop
import my.yes.myyes4g.webservices.request.yesshop.addonlist.RequestGetAddOnList
import my.yes.myyes4g.webservices.request.yesshop.productaccessories.RequestGetProductAccessories
import my.yes.myyes4g.webservices.request.yesshop.productlist.RequestGetProductList
import my.yes.myyes4g.webservices.request.yesshop.productviewbybundles.RequestGetProductViewByBundles

/**
 * The coroutine that YesShopRepository.getProductWithBundleList launches on the IO dispatcher: it
 * stamps the request with the current time, sends it and maps the answer onto the callback; a 401
 * with an expired token gets a new token and repeats the call.
 */
class GetProductWithBundleListSender(
    private val repository: YesShopRepository,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            // The timestamp returned here is formatted and sent as the first argument of the call.
            // It is taken inside the coroutine, so it is taken after the delay and not when the
            // method was called.
            val timestamp = CoroutineDelay.delay()

            MyYes4G.instance.ytlYesShopPlanPlusDeviceUpgradeApiList.getProductWithBundleList(
                    CommonUtils.formatTimestamp(timestamp),
                    buildProductListRequest()
            ).enqueue(YesShopCallback(apiResponse) { repository.getProductWithBundleList(apiResponse) })
        }

    private fun buildProductListRequest(): RequestGetProductList {
        val requestGetProductList = RequestGetProductList()
        AppLogger.debug("Content Data ::: " + MyYes4G.instance.gson.toJson(requestGetProductList))
        return requestGetProductList
    }
}
