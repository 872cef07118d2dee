/*
 * Builds a voucher-code resend request from the selected account in SessionManager, saved
 * preferences and the caller's order number, purchase date and product id. It sends the request to
 * the DPMS API with a formatted timestamp and leaves the answer to ResendVoucherCodeCallback. That
 * callback gets the repository, the result callback and all three original arguments.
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
 * The coroutine that DpmsRepository.resendVoucherCode launches on the IO dispatcher: it stamps the
 * request with the current time and enqueues it with the callback that maps the answer.
 */
class ResendVoucherCodeSender(
    private val repository: DpmsRepository,
    private val orderNumberDisplay: String,
    private val purchaseDate: String,
    private val productId: String,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns once the call is enqueued, without waiting for the answer. Results reach apiResponse
     * only through ResendVoucherCodeCallback.
     */
    override suspend fun invoke(scope: CoroutineScope) {

            // CommonUtils.formatTimestamp formats this value, which goes out as the call's first
            // argument ahead of the request body.
            val shifted = CoroutineDelay.delay()

            MyYes4G.instance.dpmsApi.resendVoucherCode(
                CommonUtils.formatTimestamp(shifted),
                buildResendVoucherCodeRequest(orderNumberDisplay, purchaseDate, productId)
            ).enqueue(
                ResendVoucherCodeCallback(
                    repository,
                    apiResponse,
                    orderNumberDisplay,
                    purchaseDate,
                    productId
                )
            )
        }

    /**
     * Reads the account fields from SessionManager.getInstance().selectedAccount at send time, so
     * a switch of account before this runs changes what is sent.
     */
    private fun buildResendVoucherCodeRequest(
        orderNumberDisplay: String,
        purchaseDate: String,
        productId: String
    ): RequestResendVoucherCode {
        val requestResendVoucherCode = RequestResendVoucherCode()
        requestResendVoucherCode.servicePlanName = SessionManager.getInstance().selectedAccount.packageName
        requestResendVoucherCode.msisdn = SessionManager.getInstance().selectedAccount.msisdn
        // Locale.ROOT keeps the uppercasing the same on every device locale, as it does for
        // loginYesid.
        requestResendVoucherCode.yesid = SessionManager.getInstance().selectedAccount.msisdn.toString().uppercase(Locale.ROOT)
        // The nric is taken from the stored "security_id" preference, not from the session.
        requestResendVoucherCode.nric = PrefUtils.readString(MyYes4G.instance, "security_id")
        requestResendVoucherCode.orderNumberDisplay = orderNumberDisplay
        requestResendVoucherCode.paymentDate = purchaseDate
        requestResendVoucherCode.category = productId
        requestResendVoucherCode.loginYesid = PrefUtils.readString(MyYes4G.instance, "yesid").uppercase(Locale.ROOT)
        AppLogger.debug("Content Data ::: " + MyYes4G.instance.gson.toJson(requestResendVoucherCode))
        return requestResendVoucherCode

    }
}
