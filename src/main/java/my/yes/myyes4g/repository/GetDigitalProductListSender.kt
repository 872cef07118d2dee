/*
 * Sends the digital product list request to the DPMS API with no parameters of its own. The body
 * is a freshly built RequestGetDigitalProductList with no fields set here, and it is logged as
 * JSON before sending. Unlike the YesShop senders, the reply goes to
 * GetDigitalProductListCallback, which receives both the repository and the caller's callback.
 */
package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.CommonUtils
import unnamed.ResultCallback
import unnamed.SessionManager
import my.yes.myyes4g.webservices.request.dpms.assignvouchercode.RequestAssignVoucherCode
import my.yes.myyes4g.webservices.request.dpms.checkeligibility.RequestCheckEligibility
import my.yes.myyes4g.webservices.request.dpms.checkpurchasecycle.RequestCheckPurchaseCycle
import my.yes.myyes4g.webservices.request.dpms.digitalproducts.RequestGetDigitalProductList
import my.yes.myyes4g.webservices.request.dpms.resendvouchercode.RequestResendVoucherCode
import java.util.Locale

/**
 * The coroutine that DpmsRepository.getDigitalProductList launches on the IO dispatcher: it stamps
 * the request with the current time and enqueues it with the callback that maps the answer.
 */
class GetDigitalProductListSender(
    private val repository: DpmsRepository,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

            val shifted = CoroutineDelay.delay()

            // The formatted value of CoroutineDelay.delay() is the first argument and the body is
            // the second. The answer reaches apiResponse only through
            // GetDigitalProductListCallback, not from this method.
            MyYes4G.instance.dpmsApi.getDigitalProductsList(
                CommonUtils.formatTimestamp(shifted),
                buildGetDigitalProductListRequest()
            ).enqueue(GetDigitalProductListCallback(repository, apiResponse))
        }

    private fun buildGetDigitalProductListRequest(): RequestGetDigitalProductList {
        val requestGetDigitalProductList = RequestGetDigitalProductList()
        AppLogger.debug("Content Data ::: " + MyYes4G.instance.gson.toJson(requestGetDigitalProductList))
        return requestGetDigitalProductList
    }
}
