package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.CommonUtils
import unnamed.ResultCallback
import my.yes.myyes4g.webservices.request.yesshop.productaccessories.RequestGetProductAccessories

/**
 * The coroutine that YesShopPreLoginBannerRepository.getBroadbandAccessories launches on the IO
 * dispatcher: it stamps the request with the current time and sends it; YesShopCallback maps the
 * answer onto the callback, and on a 401 with an expired token gets a new token and repeats the call.
 */
class GetBroadbandAccessoriesSender(
    private val repository: YesShopPreLoginBannerRepository,
    private val deviceId: Long,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            // The delay is fetched once per attempt, inside the IO coroutine, and fed only into
            // the request header.
            val delay = CoroutineDelay.delay()
            MyYes4G.instance.ytlYesShopPlanPlusBBDeviceUpgradeApi.getBroadbandAccessories(CommonUtils.formatTimestamp(delay), createProductAccessoriesRequest(deviceId)).enqueue(YesShopCallback(apiResponse, apiResponse::onException) { repository.getBroadbandAccessories(deviceId, apiResponse) })
        }

    private fun createProductAccessoriesRequest(deviceId: Long): RequestGetProductAccessories {
        val reqContent = RequestGetProductAccessories()
        reqContent.deviceId = deviceId
        // The full request is logged as JSON at debug level.
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }
}
