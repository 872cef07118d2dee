package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.CommonUtils
import unnamed.ResultCallback
import my.yes.myyes4g.webservices.request.yesshop.preloginpagedetails.RequestPreLoginPageDetails

/**
 * The coroutine that YesShopPreLoginBannerRepository.getPreLoginPageDetails launches on the IO
 * dispatcher: it stamps the request with the current time and sends it; YesShopCallback maps the
 * answer onto the callback, and on a 401 with an expired token gets a new token and repeats the call.
 */
class GetPreLoginPageDetailsSender(
    private val repository: YesShopPreLoginBannerRepository,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val delay = CoroutineDelay.delay()
            MyYes4G.instance.ytlYesShopBannerAndDARSApi.getPreLoginPageDetails(CommonUtils.formatTimestamp(delay), createPreLoginPageDetailsRequest()).enqueue(YesShopCallback(apiResponse, apiResponse::onException) { repository.getPreLoginPageDetails(apiResponse) })
        }

    private fun createPreLoginPageDetailsRequest(): RequestPreLoginPageDetails {
        val reqContent = RequestPreLoginPageDetails()
        reqContent.locale = BaseRepository.getLocale()
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }
}
