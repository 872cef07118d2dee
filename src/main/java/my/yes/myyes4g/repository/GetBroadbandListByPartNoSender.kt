package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.CommonUtils
import unnamed.ResultCallback
import my.yes.myyes4g.webservices.request.yesshop.broadbandlist.RequestGetBroadbandListByPartNo

/**
 * The coroutine that YesShopPreLoginBannerRepository.getBroadbandListByPartNo launches on the IO
 * dispatcher: it stamps the request with the current time and sends it; YesShopCallback maps the
 * answer onto the callback, and on a 401 with an expired token gets a new token and repeats the call.
 */
class GetBroadbandListByPartNoSender(
    private val repository: YesShopPreLoginBannerRepository,
    private val targetPartNoList: ArrayList<String>,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val delay = CoroutineDelay.delay()
            MyYes4G.instance.ytlYesShopPlanPlusBBDeviceUpgradeApi.getBroadbandListByPartNo(CommonUtils.formatTimestamp(delay), createBroadbandListByPartNoRequest(targetPartNoList)).enqueue(YesShopCallback(apiResponse, apiResponse::onException) { repository.getBroadbandListByPartNo(targetPartNoList, apiResponse) })
        }

    private fun createBroadbandListByPartNoRequest(targetPartNoList: List<String>): RequestGetBroadbandListByPartNo {
        val reqContent = RequestGetBroadbandListByPartNo()
        // The list is passed on unchanged, so an empty list is sent as an empty list, with no
        // check.
        reqContent.targetPartNoList = targetPartNoList
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }
}
