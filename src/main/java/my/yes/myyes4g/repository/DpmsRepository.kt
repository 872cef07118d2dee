/*
 * Starts the five DPMS web calls: product list, resend voucher, assign voucher, eligibility and
 * purchase cycle. Each call builds its request object from store.account and saved preferences. On
 * a background coroutine, it calls CoroutineDelay.delay() and formats the result with
 * GeneralUtils.formatTimestamp as the first service argument. It then enqueues the Retrofit call
 * with a matching callback class. Those callbacks may ask for a fresh token and later return here
 * to repeat the call. The assign-voucher path also shares the assignVoucherRetries counter with
 * its callbacks.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.request.dpms.assignvouchercode.RequestAssignVoucherCode
import my.yes.myyes4g.webservices.request.dpms.checkeligibility.RequestCheckEligibility
import my.yes.myyes4g.webservices.request.dpms.checkpurchasecycle.RequestCheckPurchaseCycle
import my.yes.myyes4g.webservices.request.dpms.digitalproducts.RequestGetDigitalProductList
import my.yes.myyes4g.webservices.request.dpms.resendvouchercode.RequestResendVoucherCode
import java.util.Locale

class DpmsRepository : BaseRepository() {

    /** The token-refresh retries of the current assign-voucher call, at most the server status's retry_count. */
    var assignVoucherRetries = 0

    /**
     * Returns at once. The list, or the error, reaches apiResponse later through
     * GetDigitalProductListCallback.
     */
    fun callGetDigitalProductListAPI(apiResponse: ApiCallback) {
        // A new scope is made on each call and is not kept, so nothing in this class cancels the
        // launched job.
        CoroutineScope(Dispatchers.IO).launch {

            // Example of the data flow: whatever delay() returns is passed to
            // GeneralUtils.formatTimestamp, and that text is the first argument of
            // getDigitalProductsList.
            val shifted = CoroutineDelay.delay()

            MyYes4G.app().getApiService().getDigitalProductsList(
                GeneralUtils.formatTimestamp(shifted),
                buildGetDigitalProductListRequest()
            ).enqueue(GetDigitalProductListCallback(this@DpmsRepository, apiResponse))
        }
    }

    /**
     * The three values go both into the request and into the callback, so that a token refresh can
     * send the same resend request again.
     */
    fun callResendVoucherCodeAPI(
        orderNumberDisplay: String?,
        purchaseDate: String?,
        productId: String?,
        apiResponse: ApiCallback
    ) {
        CoroutineScope(Dispatchers.IO).launch {

            val shifted = CoroutineDelay.delay()

            MyYes4G.app().getApiService().resendVoucherCode(
                GeneralUtils.formatTimestamp(shifted),
                buildResendVoucherCodeRequest(orderNumberDisplay, purchaseDate, productId)
            ).enqueue(
                ResendVoucherCodeCallback(
                    this@DpmsRepository,
                    apiResponse,
                    orderNumberDisplay,
                    purchaseDate,
                    productId
                )
            )
        }
    }

    /**
     * The counter is not reset here. AssignVoucherCodeCallback resets it on every response, and
     * raises it only when it asks for a new token.
     */
    fun callAssignVoucherCodeAPI(
        orderNumberDisplay: String?,
        purchaseDate: String?,
        productId: String?,
        apiResponse: ApiCallback
    ) {
        CoroutineScope(Dispatchers.IO).launch {

            val shifted = CoroutineDelay.delay()

            MyYes4G.app().getApiService().assignVoucherCode(
                GeneralUtils.formatTimestamp(shifted),
                buildAssignVoucherRequest(
                    orderNumberDisplay,
                    purchaseDate,
                    productId
                )
            ).enqueue(
                AssignVoucherCodeCallback(
                    this@DpmsRepository,
                    apiResponse,
                    orderNumberDisplay,
                    purchaseDate,
                    productId
                )
            )
        }
    }

    /**
     * The request needs no input from the caller, because every field comes from store.account.
     */
    fun callCheckEligibilityAPI(apiResponse: ApiCallback) {
        CoroutineScope(Dispatchers.IO).launch {

            val shifted = CoroutineDelay.delay()
            MyYes4G.app().getApiService().checkEligibility(
                GeneralUtils.formatTimestamp(shifted),
                buildCheckEligibilityRequest()
            ).enqueue(CheckEligibilityCallback(this@DpmsRepository, apiResponse))
        }
    }

    /**
     * productId is sent as the request's category and is also kept by the callback for a repeat
     * after a token refresh.
     */
    fun callCheckPurchaseCycleAPI(
        productId: String?,
        apiResponse: ApiCallback
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val shifted = CoroutineDelay.delay()
            MyYes4G.app().getApiService().checkPurchaseCycle(
                GeneralUtils.formatTimestamp(shifted),
                buildCheckPurchaseCycleRequest(productId)
            ).enqueue(
                CheckPurchaseCycleCallback(
                    this@DpmsRepository,
                    apiResponse,
                    productId
                )
            )
        }
    }

    /**
     * Only servicePlanName is set, taken from the account's packageName.
     */
    private fun buildCheckEligibilityRequest(): RequestCheckEligibility {
        val requestCheckEligibility = RequestCheckEligibility()
        requestCheckEligibility.servicePlanName = store.account.packageName
        AppLogger.log("Content Data ::: " + MyYes4G.app().getGson().toJson(requestCheckEligibility))
        return requestCheckEligibility
    }

    // build Check purchase cycle request
    private fun buildCheckPurchaseCycleRequest(productId: String?): RequestCheckPurchaseCycle {
        val requestCheckPurchaseCycle = RequestCheckPurchaseCycle()
        requestCheckPurchaseCycle.servicePlanName = store.account.packageName
        requestCheckPurchaseCycle.msisdn = store.account.msisdn
        // yesid gets the msisdn unchanged here, while the resend and assign requests send it
        // upper-cased.
        requestCheckPurchaseCycle.yesid = store.account.msisdn
        // The nric value is read from the saved preference "security_id" on each build.
        requestCheckPurchaseCycle.nric = PrefUtils.getString2(MyYes4G.app(), "security_id")
        requestCheckPurchaseCycle.category = productId
        AppLogger.log("Content Data ::: " + MyYes4G.app().getGson().toJson(requestCheckPurchaseCycle))
        return requestCheckPurchaseCycle
    }

    /**
     * No fields are set, so the request goes out exactly as its default constructor leaves it.
     */
    private fun buildGetDigitalProductListRequest(): RequestGetDigitalProductList {
        val requestGetDigitalProductList = RequestGetDigitalProductList()
        AppLogger.log("Content Data ::: " + MyYes4G.app().getGson().toJson(requestGetDigitalProductList))
        return requestGetDigitalProductList
    }

    private fun buildResendVoucherCodeRequest(
        orderNumberDisplay: String?,
        purchaseDate: String?,
        productId: String?
    ): RequestResendVoucherCode {
        val requestResendVoucherCode = RequestResendVoucherCode()
        requestResendVoucherCode.servicePlanName = store.account.packageName
        requestResendVoucherCode.msisdn = store.account.msisdn
        // Uses Locale.ROOT so the case mapping does not depend on the device language, for example
        // Turkish dotted i. If msisdn is null, Kotlin's toString yields "null", which is sent as
        // "NULL".
        requestResendVoucherCode.yesid = store.account.msisdn.toString().uppercase(Locale.ROOT)
        requestResendVoucherCode.nric = PrefUtils.getString2(MyYes4G.app(), "security_id")
        requestResendVoucherCode.orderNumberDisplay = orderNumberDisplay
        // The caller's purchaseDate is sent under the name paymentDate.
        requestResendVoucherCode.paymentDate = purchaseDate
        requestResendVoucherCode.category = productId
        // loginYesid comes from the saved "yesid" preference, upper-cased with the same locale
        // rule.
        requestResendVoucherCode.loginYesid = PrefUtils.getString2(MyYes4G.app(), "yesid").uppercase(Locale.ROOT)
        AppLogger.log("Content Data ::: " + MyYes4G.app().getGson().toJson(requestResendVoucherCode))
        return requestResendVoucherCode

    }

    /**
     * Sets the same fields from the same sources as the resend request, so both calls identify the
     * order alike.
     */
    private fun buildAssignVoucherRequest(
        orderNumberDisplay: String?,
        purchaseDate: String?,
        productId: String?
    ): RequestAssignVoucherCode {
        val requestAssignVoucherCode = RequestAssignVoucherCode()
        requestAssignVoucherCode.servicePlanName = store.account.packageName
        requestAssignVoucherCode.msisdn = store.account.msisdn
        requestAssignVoucherCode.yesid = store.account.msisdn.toString().uppercase(Locale.ROOT)
        requestAssignVoucherCode.nric = PrefUtils.getString2(MyYes4G.app(), "security_id")
        requestAssignVoucherCode.orderNumberDisplay = orderNumberDisplay
        requestAssignVoucherCode.paymentDate = purchaseDate
        requestAssignVoucherCode.category = productId
        requestAssignVoucherCode.loginYesid = PrefUtils.getString2(MyYes4G.app(), "yesid").uppercase(Locale.ROOT)
        AppLogger.log("Content Data ::: " + MyYes4G.app().getGson().toJson(requestAssignVoucherCode))
        return requestAssignVoucherCode

    }
}
