/*
 * Sends the DPMS purchase-cycle check for one product. invoke formats the value from
 * CoroutineDelay.delay as the timestamp argument. It builds the body from the session's selected
 * account and the stored preferences, then enqueues the call. Because enqueue is asynchronous,
 * invoke returns before any answer arrives. CheckPurchaseCycleCallback then receives the
 * repository, the result callback and the product id, and handles the reply.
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
 * The coroutine that DpmsRepository.checkPurchaseCycle launches on the IO dispatcher: it stamps the
 * request with the current time and enqueues it with the callback that maps the answer.
 */
class CheckPurchaseCycleSender(
    private val repository: DpmsRepository,
    private val productId: String,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val shifted = CoroutineDelay.delay()
            MyYes4G.instance.dpmsApi.checkPurchaseCycle(
                CommonUtils.formatTimestamp(shifted),
                buildCheckPurchaseCycleRequest(productId)
            ).enqueue(
                CheckPurchaseCycleCallback(
                    repository,
                    apiResponse,
                    productId
                )
            )
        }

    private fun buildCheckPurchaseCycleRequest(productId: String): RequestCheckPurchaseCycle {
        val requestCheckPurchaseCycle = RequestCheckPurchaseCycle()
        // A selected account must already be set in SessionManager before this runs. Both msisdn
        // and yesid take that account's msisdn, so the two fields always match.
        requestCheckPurchaseCycle.servicePlanName = SessionManager.getInstance().selectedAccount.packageName
        requestCheckPurchaseCycle.msisdn = SessionManager.getInstance().selectedAccount.msisdn
        requestCheckPurchaseCycle.yesid = SessionManager.getInstance().selectedAccount.msisdn
        // The nric is read from the "security_id" preference at send time. Whatever readString
        // returns for a missing key is sent unchanged.
        requestCheckPurchaseCycle.nric = PrefUtils.readString(MyYes4G.instance, "security_id")
        requestCheckPurchaseCycle.category = productId
        // Logs the whole request body, nric included, as JSON at debug level.
        AppLogger.debug("Content Data ::: " + MyYes4G.instance.gson.toJson(requestCheckPurchaseCycle))
        return requestCheckPurchaseCycle
    }
}
