package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.CommonUtils
import unnamed.ResultCallback
import my.yes.myyes4g.webservices.request.yesshop.addonlist.RequestGetAddOnList

/**
 * The coroutine that YesShopPreLoginBannerRepository.getBroadbandAddonList launches on the IO
 * dispatcher: it stamps the request with the current time and sends it; YesShopCallback maps the
 * answer onto the callback, and on a 401 with an expired token gets a new token and repeats the call.
 */
class GetBroadbandAddonListSender(
    private val repository: YesShopPreLoginBannerRepository,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val delay = CoroutineDelay.delay()
            MyYes4G.instance.ytlYesShopPlanPlusBBDeviceUpgradeApi.getBroadbandAddonList(CommonUtils.formatTimestamp(delay), createAddOnListRequest()).enqueue(YesShopCallback(apiResponse, apiResponse::onException) { repository.getBroadbandAddonList(apiResponse) })
        }

    private fun createAddOnListRequest(): RequestGetAddOnList {
        val reqContent = RequestGetAddOnList()
        // This builder always sends the addon type "Broadband". No other type can be requested
        // through it.
        reqContent.addonType = "Broadband"
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }
}
