package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.CommonUtils
import unnamed.ResultCallback
import my.yes.myyes4g.webservices.request.yesshop.preloginbg.RequestPreLoginBg

/**
 * The coroutine that YesShopPreLoginBannerRepository.getPreLoginBackground launches on the IO
 * dispatcher: it stamps the request with the current time and sends it; YesShopCallback maps the
 * answer onto the callback, and on a 401 with an expired token gets a new token and repeats the call.
 */
class GetPreLoginBackgroundSender(
    private val repository: YesShopPreLoginBannerRepository,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val delay = CoroutineDelay.delay()
            MyYes4G.instance.ytlYesShopBannerAndDARSApi.getPreLoginBackground(CommonUtils.formatTimestamp(delay), createPreLoginBgRequest()).enqueue(YesShopCallback(apiResponse, apiResponse::onException) { repository.getPreLoginBackground(apiResponse) })
        }

    private fun createPreLoginBgRequest(): RequestPreLoginBg {
        val reqContent = RequestPreLoginBg()
        // The locale is read when the request is built, not when the method is first called. A
        // retry after a token refresh therefore sends whatever locale is current at that moment.
        reqContent.locale = BaseRepository.getLocale()
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }
}
