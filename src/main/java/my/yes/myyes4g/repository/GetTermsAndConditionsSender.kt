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
 * The coroutine that YesShopRepository.getTermsAndConditions launches on the IO dispatcher: it
 * stamps the request with the current time, sends it and maps the answer onto the callback; a 401
 * with an expired token gets a new token and repeats the call.
 */
class GetTermsAndConditionsSender(
    private val repository: YesShopRepository,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val timestamp = CoroutineDelay.delay()

            MyYes4G.instance.ytlYesShopPlanPlusDeviceUpgradeApiList.getTermsAndConditions(
                    CommonUtils.formatTimestamp(timestamp),
                    BaseRequestYesShop()
            ).enqueue(YesShopCallback(apiResponse) { repository.getTermsAndConditions(apiResponse) })
        }

}
