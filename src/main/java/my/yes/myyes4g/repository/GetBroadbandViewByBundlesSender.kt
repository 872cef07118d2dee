package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.CommonUtils
import unnamed.ResultCallback
import my.yes.myyes4g.webservices.request.yesshop.broadbandviewbundle.RequestBroadbandViewByBundles

/**
 * The coroutine that YesShopPreLoginBannerRepository.getBroadbandViewByBundles launches on the IO
 * dispatcher: it stamps the request with the current time and sends it; YesShopCallback maps the
 * answer onto the callback, and on a 401 with an expired token gets a new token and repeats the call.
 */
class GetBroadbandViewByBundlesSender(
    private val repository: YesShopPreLoginBannerRepository,
    private val deviceId: Long,
    private val bundleIdList: List<String>,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val delay = CoroutineDelay.delay()
            MyYes4G.instance.ytlYesShopPlanPlusBBDeviceUpgradeApi.getBroadbandViewByBundles(CommonUtils.formatTimestamp(delay), createBroadbandViewByBundlesRequest(deviceId, bundleIdList)).enqueue(YesShopCallback(apiResponse, apiResponse::onException) { repository.getBroadbandViewByBundles(deviceId, bundleIdList, apiResponse) })
        }

    private fun createBroadbandViewByBundlesRequest(deviceId: Long, bundleIdList: List<String>): RequestBroadbandViewByBundles {
        val reqContent = RequestBroadbandViewByBundles()
        reqContent.deviceId = deviceId
        reqContent.bundleIdList = bundleIdList
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }
}
