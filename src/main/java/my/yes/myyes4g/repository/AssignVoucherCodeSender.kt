/*
 * Sends the voucher-assignment request as a suspend lambda. invoke takes a value from
 * CoroutineDelay.delay and formats it as the call's timestamp argument. It builds the request body
 * from the selected account and two stored preferences, then enqueues the call so the reply lands
 * in AssignVoucherCodeCallback. The order number, purchase date and product id are kept as fields
 * and go both into the request and into the callback, so the callback holds the same inputs the
 * request was built from.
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
 * The coroutine that DpmsRepository.assignVoucherCode launches on the IO dispatcher: it stamps the
 * request with the current time and enqueues it with the callback that maps the answer.
 */
class AssignVoucherCodeSender(
    private val repository: DpmsRepository,
    private val orderNumberDisplay: String,
    private val purchaseDate: String,
    private val productId: String,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

            // The value is only formatted and sent with this call, never stored, so each run of
            // invoke gets its own.
            val shifted = CoroutineDelay.delay()

            // invoke never calls apiResponse itself; it hands it to AssignVoucherCodeCallback
            // together with the three inputs, and the answer reaches it from there.
            MyYes4G.instance.dpmsApi.assignVoucherCode(
                CommonUtils.formatTimestamp(shifted),
                buildAssignVoucherRequest(
                    orderNumberDisplay,
                    purchaseDate,
                    productId
                )
            ).enqueue(
                AssignVoucherCodeCallback(
                    repository,
                    apiResponse,
                    orderNumberDisplay,
                    purchaseDate,
                    productId
                )
            )
        }

    /**
     * Every field is read when the request is built, not when the sender is created, so a later
     * run picks up any change to the session account or the preferences.
     */
    private fun buildAssignVoucherRequest(
        orderNumberDisplay: String,
        purchaseDate: String,
        productId: String
    ): RequestAssignVoucherCode {
        val requestAssignVoucherCode = RequestAssignVoucherCode()
        requestAssignVoucherCode.servicePlanName = SessionManager.getInstance().selectedAccount.packageName
        requestAssignVoucherCode.msisdn = SessionManager.getInstance().selectedAccount.msisdn
        // Same field mapping and uppercasing as the resend request, so both voucher calls identify
        // the account the same way.
        requestAssignVoucherCode.yesid = SessionManager.getInstance().selectedAccount.msisdn.toString().uppercase(Locale.ROOT)
        requestAssignVoucherCode.nric = PrefUtils.readString(MyYes4G.instance, "security_id")
        requestAssignVoucherCode.orderNumberDisplay = orderNumberDisplay
        requestAssignVoucherCode.paymentDate = purchaseDate
        // The product id goes into the category field; the request has no separate product field
        // set here.
        requestAssignVoucherCode.category = productId
        // Uppercasing with Locale.ROOT keeps the result the same whatever the device locale is,
        // for example where a locale maps i to a dotted capital.
        requestAssignVoucherCode.loginYesid = PrefUtils.readString(MyYes4G.instance, "yesid").uppercase(Locale.ROOT)
        AppLogger.debug("Content Data ::: " + MyYes4G.instance.gson.toJson(requestAssignVoucherCode))
        return requestAssignVoucherCode

    }
}
