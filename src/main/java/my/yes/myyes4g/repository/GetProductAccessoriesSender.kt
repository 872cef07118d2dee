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
 * The coroutine that YesShopRepository.getProductAccessories launches on the IO dispatcher: it
 * stamps the request with the current time, sends it and maps the answer onto the callback; a 401
 * with an expired token gets a new token and repeats the call.
 */
class GetProductAccessoriesSender(
    private val repository: YesShopRepository,
    private val deviceId: Long,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val timestamp = CoroutineDelay.delay()

            MyYes4G.instance.ytlYesShopPlanPlusDeviceUpgradeApiList.getProductAccessories(
                    CommonUtils.formatTimestamp(timestamp),
                    buildProductAccessoriesRequest(deviceId)
            ).enqueue(YesShopCallback(apiResponse) { repository.getProductAccessories(deviceId, apiResponse) })
        }

    private fun buildProductAccessoriesRequest(deviceId: Long): RequestGetProductAccessories {
        val requestGetProductAccessories = RequestGetProductAccessories()
        // The device id is the only value set on this request; everything else keeps the defaults
        // of RequestGetProductAccessories.
        requestGetProductAccessories.deviceId = deviceId
        AppLogger.debug("Content Data ::: " + MyYes4G.instance.gson.toJson(requestGetProductAccessories))
        return requestGetProductAccessories
    }
}
