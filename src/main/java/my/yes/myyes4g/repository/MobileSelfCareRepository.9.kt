/*
 * Sends five requests through the app's Retrofit API service (password-reset notification,
 * reload-purchase check, PUK code lookup, add-on purchase paid with credit, voucher-eligibility
 * check) and turns each reply into at most one call on the caller's ApiCallback. Every request
 * method enqueues its call and sorts the response in a fixed order: expired token, success,
 * expired session, server-reported failure, then the raw error body. On an expired token the
 * method hands a retry callback to refreshToken. That callback's success re-runs the same request
 * method with the same arguments, and it forwards every failure unchanged. On an expired session,
 * a small function object launched on Dispatchers.IO calls resetApp instead of reporting back.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.pukcode.ResponsePukCode
import my.yes.myyes4g.webservices.response.ytlservice.reloadpurchasecheck.ResponseCheckReloadPurchase
import my.yes.myyes4g.webservices.response.ytlservice.voucherredemptioneligibility.ResponseCheckVoucherRedemptionEligibility
import callback.ApiCallback
import callback.TrackedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Uses createBaseRequest, the create...Request builders, isTokenExpired, isSessionExpired,
 * refreshToken and resetApp from BaseRepository; each request method calls its builder every time
 * it runs, so a retry after a token refresh sends a newly built request.
 */
class MobileSelfCareRepository : BaseRepository() {

    /*** NOTIFY RESET PASSWORD ***/
    inner class NotifyResetPasswordOnResponse(
            val emailOrNumber: String,
            val apiResponse: ApiCallback
    ) : CoroutineScope.() -> Unit {

        /**
         * Runs inside the coroutine launched on an expired session; resetApp is its only action,
         * so the caller's apiResponse gets no callback on that path.
         */
        override fun invoke(scope: CoroutineScope) {
            resetApp()
        }
    }

    /**
     * Passed to refreshToken when the reset call hits an expired token; it carries the original
     * emailOrNumber so the retried request matches the first one.
     */
    inner class NotifyResetPasswordCallback(
            val apiResponse: ApiCallback,
            val emailOrNumber: String
    ) : ApiCallback {
        /**
         * The refresh result in data is ignored; a successful refresh only triggers a repeat of
         * requestPasswordReset, whose own response handling then answers apiResponse.
         */
        override fun success(data: Any?) {
            requestPasswordReset(emailOrNumber, apiResponse)
        }

        /**
         * Every failure of the refresh itself is forwarded unchanged, so the caller sees the
         * refresh error as the outcome of its reset request.
         */
        override fun onErrorResponse(errorResponse: ResponseErrorBody?) {
            apiResponse.onErrorResponse(errorResponse)
        }

        override fun onTrackedError(trackedException: TrackedException?) {
            apiResponse.onTrackedError(trackedException)

        }

        override fun onUnexpectedError(throwable: Throwable?) {
            apiResponse.onUnexpectedError(throwable)
        }

        override fun onLoginError(thr: Throwable?) {
            apiResponse.onLoginError(thr)

        }
    }


    /**
     * Sends the reset notification for emailOrNumber and returns at once after enqueueing; the
     * result arrives later on apiResponse.
     */
    fun requestPasswordReset(emailOrNumber: String, apiResponse: ApiCallback) {
        MyYes4G.getInstance().getApiService().notifyResetPassword(createBaseRequest(emailOrNumber))
                .enqueue(object : Callback<BaseResponse> {
                    // Network failures and errors while converting the reply arrive here with no
                    // HTTP status and go straight to onUnexpectedError.
                    override fun onFailure(call: Call<BaseResponse>, throwable: Throwable) {
                        apiResponse.onUnexpectedError(throwable)
                    }

                    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                        // Any exception while sorting the reply, such as reading the body or a
                        // failed Gson parse, is reported through onTrackedError together with the
                        // body serialized as JSON.
                        try {
                            // An OkHttp error body can be read only once, so its text is kept here
                            // and reused by both isTokenExpired and the final Gson fallback.
                            var errorBody = ""
                            if (response.errorBody() != null) {
                                errorBody = response.errorBody()!!.string()
                            }
                            // Expired token: refresh it and retry the call
                            if (response.code() == 401 && isTokenExpired(errorBody)) {
                                // This call passes true as the second argument, where the other
                                // four requests pass false; the retry callback holds everything
                                // needed to rebuild this call.
                                refreshToken(NotifyResetPasswordCallback(apiResponse, emailOrNumber), true)
                                return
                            }
                            // Success needs both HTTP 200 and responseCode "0", compared
                            // case-insensitively; a 200 with any other responseCode falls through
                            // to the checks below.
                            if (response.code() == 200 && response.body() != null) {
                                if (response.body()!!.responseCode.equals("0", ignoreCase = true)) {
                                    apiResponse.success(response.body())
                                    return
                                }
                            }
                            // Default code reported when the server marks a failure but leaves
                            // errorCode empty or null.
                            var errorCode = "-1"
                            if (response.body() != null) {
                                // Unlike the success check, this one ignores the HTTP status: any
                                // non-null body with responseCode "-1" and an errorCode that
                                // isSessionExpired accepts ends the session. A 200 with
                                // responseCode "-1" is tested here before it can be reported as an
                                // ordinary error.
                                if (response.body()?.responseCode.equals("-1", ignoreCase = true)
                                        && isSessionExpired(response.body()?.errorCode)) {
                                    // The reset runs in a fresh scope on the IO dispatcher, not
                                    // tied to any lifecycle and off the Retrofit callback thread;
                                    // the method returns without waiting for it.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        NotifyResetPasswordOnResponse(emailOrNumber, apiResponse).invoke(this)
                                    }
                                    return
                                }
                            }
                            // A 200 with responseCode "-1" that is not a session expiry becomes a
                            // ResponseErrorBody built from the body's own errorCode and
                            // displayResponseMessage.
                            if (response.code() == 200 && response.body() != null) {
                                if (response.body()!!.responseCode.equals("-1", ignoreCase = true)) {
                                    // TextUtils.isEmpty treats null and an empty string alike, so
                                    // in both cases the "-1" default is kept.
                                    if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                                        errorCode = response.body()!!.errorCode
                                    }
                                    apiResponse.onErrorResponse(
                                            ResponseErrorBody(errorCode, response.body()!!.displayResponseMessage))
                                    return
                                }
                            }
                            // Everything left is parsed from the saved error body text: non-200
                            // statuses other than an expired-token 401, and a 200 whose
                            // responseCode is neither "0" nor "-1".
                            apiResponse.onErrorResponse(
                                    MyYes4G.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java))
                        } catch (e: Exception) {
                            apiResponse.onTrackedError(
                                    TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                            // Also prints the stack trace locally; this happens after the caller
                            // has already been notified.
                            e.printStackTrace()
                        }
                    }
                })
    }
    /*** END  - NOTIFY RESET PASSWORD ***/


    /**** CHECK FOR ALREADY PURCHASED RELOAD  ***/
    inner class CheckReloadPurchaseOnResponse(
            val apiResponse: ApiCallback
    ) : CoroutineScope.() -> Unit {

        /**
         * Same expired-session handling as for the reset request: only resetApp runs.
         */
        override fun invoke(scope: CoroutineScope) {

            resetApp()
        }
    }

    /**
     * Retry callback for the reload-purchase check; the request takes no arguments from the
     * caller, so only apiResponse is kept.
     */
    inner class CheckReloadPurchaseCallback(
            val apiResponse: ApiCallback
    ) : ApiCallback {


        /**
         * Re-runs checkAlreadyPurchasedReload2 after a successful token refresh, which builds a
         * new request through createCheckReloadPurchaseRequest.
         */
        override fun success(data: Any?) {
            checkAlreadyPurchasedReload2(apiResponse)
        }

        /**
         * Refresh failures pass straight through to the original caller.
         */
        override fun onErrorResponse(errorResponse: ResponseErrorBody?) {
            apiResponse.onErrorResponse(errorResponse)
        }

        override fun onTrackedError(trackedException: TrackedException?) {
            apiResponse.onTrackedError(trackedException)

        }

        override fun onUnexpectedError(throwable: Throwable?) {
            apiResponse.onUnexpectedError(throwable)
        }

        override fun onLoginError(thr: Throwable?) {
            apiResponse.onLoginError(thr)

        }
    }


    /**
     * Asks whether a reload was already purchased; on success the ResponseCheckReloadPurchase body
     * reaches apiResponse.success typed as Any?, so callers must cast it.
     */
    fun checkAlreadyPurchasedReload2(apiResponse: ApiCallback) {
        MyYes4G.getInstance().getApiService().checkAlreadyPurchasedReload(createCheckReloadPurchaseRequest())
                .enqueue(object : Callback<ResponseCheckReloadPurchase> {
                    override fun onFailure(call: Call<ResponseCheckReloadPurchase>, throwable: Throwable) {
                        apiResponse.onUnexpectedError(throwable)
                    }

                    override fun onResponse(call: Call<ResponseCheckReloadPurchase>,
                                            response: Response<ResponseCheckReloadPurchase>) {
                        try {
                            var errorBody = ""
                            if (response.errorBody() != null) {
                                errorBody = response.errorBody()!!.string()
                            }
                            // Expired token: refresh it and retry the call
                            if (response.code() == 401 && isTokenExpired(errorBody)) {
                                // Passes false as the second argument, as the PUK, add-on and
                                // voucher requests also do.
                                refreshToken(CheckReloadPurchaseCallback(apiResponse), false)
                                return
                            }
                            // Order matters: success is tested before the session check, so a body
                            // with responseCode "0" never triggers resetApp, whatever its
                            // errorCode.
                            if (response.code() == 200 && response.body() != null) {
                                if (response.body()!!.responseCode.equals("0", ignoreCase = true)) {
                                    apiResponse.success(response.body())
                                    return
                                }
                            }
                            var errorCode = "-1"
                            if (response.body() != null) {
                                if (response.body()?.responseCode.equals("-1", ignoreCase = true)
                                        && isSessionExpired(response.body()?.errorCode)) {
                                    // The method returns right after launching; apiResponse is not
                                    // called on this path.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        CheckReloadPurchaseOnResponse(apiResponse).invoke(this)
                                    }
                                    return
                                }
                            }
                            if (response.code() == 200 && response.body() != null) {
                                if (response.body()!!.responseCode.equals("-1", ignoreCase = true)) {
                                    if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                                        errorCode = response.body()!!.errorCode
                                    }
                                    apiResponse.onErrorResponse(
                                            ResponseErrorBody(errorCode, response.body()!!.displayResponseMessage))
                                    return
                                }
                            }
                            apiResponse.onErrorResponse(
                                    MyYes4G.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java))
                        } catch (e: Exception) {
                            // Gson also serializes a null body, so the tracked exception can be
                            // built even when the reply had no body.
                            apiResponse.onTrackedError(
                                    TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**** END  - CHECK FOR ALREADY PURCHASED RELOAD  ***/

    /** PUK CODE **/
    inner class PukCodeCallback(
            val apiResponse: ApiCallback
    ) : ApiCallback {


        /**
         * A successful refresh repeats requestPukCode, which builds a fresh request through
         * createPukCodeRequest.
         */
        override fun success(data: Any?) {
            requestPukCode(apiResponse)
        }

        override fun onErrorResponse(errorResponse: ResponseErrorBody?) {
            apiResponse.onErrorResponse(errorResponse)
        }

        override fun onTrackedError(trackedException: TrackedException?) {
            apiResponse.onTrackedError(trackedException)

        }

        override fun onUnexpectedError(throwable: Throwable?) {
            apiResponse.onUnexpectedError(throwable)
        }

        override fun onLoginError(thr: Throwable?) {
            apiResponse.onLoginError(thr)

        }
    }


    inner class PukCodeOnResponse(
            val apiResponse: ApiCallback
    ) : CoroutineScope.() -> Unit {

        /**
         * Expired-session action for the PUK request; like the other handlers of this kind, it
         * only calls resetApp.
         */
        override fun invoke(scope: CoroutineScope) {
            resetApp()
        }
    }


    /**
     * Fetches the PUK code; the ResponsePukCode body goes to apiResponse.success only when the
     * status is 200 and responseCode is "0".
     */
    fun requestPukCode(apiResponse: ApiCallback) {

        MyYes4G.getInstance().getApiService().getPukCode(createPukCodeRequest())
                .enqueue(object : Callback<ResponsePukCode> {
                    override fun onFailure(call: Call<ResponsePukCode>, throwable: Throwable) {
                        apiResponse.onUnexpectedError(throwable)
                    }

                    override fun onResponse(call: Call<ResponsePukCode>, response: Response<ResponsePukCode>) {
                        try {
                            var errorBody = ""
                            if (response.errorBody() != null) {
                                errorBody = response.errorBody()!!.string()
                            }
                            // Expired token: refresh it and retry the call
                            if (response.code() == 401 && isTokenExpired(errorBody)) {
                                refreshToken(PukCodeCallback(apiResponse), false)
                                return
                            }
                            if (response.code() == 200 && response.body() != null) {
                                if (response.body()!!.responseCode.equals("0", ignoreCase = true)) {
                                    apiResponse.success(response.body())
                                    return
                                }
                            }
                            // Here the errorCode default is declared inside the failure branch
                            // below rather than before this check, with the same result as in the
                            // other requests.
                            if (response.body() != null) {
                                if (response.body()?.responseCode.equals("-1", ignoreCase = true)
                                        && isSessionExpired(response.body()?.errorCode)) {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        PukCodeOnResponse(apiResponse).invoke(this)
                                    }
                                    return
                                }
                            }
                            if (response.code() == 200 && response.body() != null) {
                                if (response.body()!!.responseCode.equals("-1", ignoreCase = true)) {
                                    // The body's errorCode is copied when present, otherwise "-1".
                                    var errorCode = "-1"
                                    if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                                        errorCode = response.body()!!.errorCode
                                    }
                                    apiResponse.onErrorResponse(
                                            ResponseErrorBody(errorCode, response.body()!!.displayResponseMessage))
                                    return
                                }
                            }
                            apiResponse.onErrorResponse(
                                    MyYes4G.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java))
                        } catch (e: Exception) {
                            apiResponse.onTrackedError(
                                    TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                            e.printStackTrace()
                        }
                    }
                })

    }
    /** END PUK CODE **/

    /** PURCHASE ADD ON USING YES CREDIT  **/
    inner class PurchaseAddOnYesCreditCallback(
            val apiResponse: ApiCallback,
            val addonPurchaseDTO: AddonPurchaseDTO?
    ) : ApiCallback {


        /**
         * Re-submits the purchase with the same addonPurchaseDTO after a token refresh, so the
         * retried request carries the same purchase details.
         */
        override fun success(data: Any?) {
            purchaseAddonUsingYesCredit2(addonPurchaseDTO, apiResponse)
        }

        override fun onErrorResponse(errorResponse: ResponseErrorBody?) {
            apiResponse.onErrorResponse(errorResponse)
        }

        override fun onTrackedError(trackedException: TrackedException?) {
            apiResponse.onTrackedError(trackedException)

        }

        override fun onUnexpectedError(throwable: Throwable?) {
            apiResponse.onUnexpectedError(throwable)
        }

        override fun onLoginError(thr: Throwable?) {
            apiResponse.onLoginError(thr)

        }
    }

    inner class PurchaseAddOnYesCreditOnResponse(
            val addonPurchaseDTO: AddonPurchaseDTO?,
            val apiResponse: ApiCallback
    ) : CoroutineScope.() -> Unit {

        /**
         * Only resetApp runs for an expired session during a purchase; no result reaches
         * apiResponse.
         */
        override fun invoke(scope: CoroutineScope) {
            resetApp()
        }
    }

    /**
     * Pays for an add-on with credit and builds the request from dtoInput, which may be null; the
     * same dtoInput is captured for the retry, so a refreshed token does not change what is
     * bought.
     */
    fun purchaseAddonUsingYesCredit2(dtoInput: AddonPurchaseDTO?, apiResponse: ApiCallback) {

        MyYes4G.getInstance().getApiService().purchaseAddonUsingYesCredit(createAddOnPurchaseWithYesCreditRequest(dtoInput))
                .enqueue(object : Callback<ResponsePaymentSuccess> {
                    override fun onFailure(call: Call<ResponsePaymentSuccess>, throwable: Throwable) {
                        apiResponse.onUnexpectedError(throwable)
                    }

                    override fun onResponse(call: Call<ResponsePaymentSuccess>,
                                            response: Response<ResponsePaymentSuccess>) {
                        try {
                            var errorBody = ""
                            if (response.errorBody() != null) {
                                errorBody = response.errorBody()!!.string()
                            }
                            // Expired token: refresh it and retry the call
                            if (response.code() == 401 && isTokenExpired(errorBody)) {
                                // dtoInput goes along so the repeated purchase uses identical
                                // input; here apiResponse comes first, the reverse of the order
                                // taken by PurchaseAddOnYesCreditOnResponse.
                                refreshToken(PurchaseAddOnYesCreditCallback(apiResponse, dtoInput), false)
                                return
                            }
                            if (response.code() == 200 && response.body() != null) {
                                // The ResponsePaymentSuccess body is delivered only on status 200
                                // with responseCode "0"; any other reply goes through the failure
                                // checks.
                                if (response.body()!!.responseCode.equals("0", ignoreCase = true)) {
                                    apiResponse.success(response.body())
                                    return
                                }
                            }
                            var errorCode = "-1"
                            if (response.body() != null) {
                                if (response.body()?.responseCode.equals("-1", ignoreCase = true)
                                        && isSessionExpired(response.body()?.errorCode)) {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        PurchaseAddOnYesCreditOnResponse(dtoInput, apiResponse).invoke(this)
                                    }
                                    return
                                }
                            }
                            if (response.code() == 200 && response.body() != null) {
                                if (response.body()!!.responseCode.equals("-1", ignoreCase = true)) {
                                    if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                                        errorCode = response.body()!!.errorCode
                                    }
                                    apiResponse.onErrorResponse(
                                            ResponseErrorBody(errorCode, response.body()!!.displayResponseMessage))
                                    return
                                }
                            }
                            apiResponse.onErrorResponse(
                                    MyYes4G.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java))
                        } catch (e: Exception) {
                            apiResponse.onTrackedError(
                                    TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                            e.printStackTrace()
                        }
                    }
                })

    }
    /** END PURCHASE ADD ON USING YES CREDIT  **/


    /** CHECK VOUCHER REDEMPTION   **/
    inner class CheckVoucherRedemptionCallback(
            val apiResponse: ApiCallback
    ) : ApiCallback {


        /**
         * A successful refresh repeats checkVoucherRedemptionEligibility2, which rebuilds the
         * request through createCheckVoucherRedemptionEligibilityRequest.
         */
        override fun success(data: Any?) {
            checkVoucherRedemptionEligibility2(apiResponse)
        }

        override fun onErrorResponse(errorResponse: ResponseErrorBody?) {
            apiResponse.onErrorResponse(errorResponse)
        }

        override fun onTrackedError(trackedException: TrackedException?) {
            apiResponse.onTrackedError(trackedException)

        }

        override fun onUnexpectedError(throwable: Throwable?) {
            apiResponse.onUnexpectedError(throwable)
        }

        override fun onLoginError(thr: Throwable?) {
            apiResponse.onLoginError(thr)

        }
    }


    inner class CheckVoucherRedemptionEligibilityOnResponse(
            val apiResponse: ApiCallback
    ) : CoroutineScope.() -> Unit {

        /**
         * Same single action as the other session handlers: resetApp.
         */
        override fun invoke(scope: CoroutineScope) {
            resetApp()
        }
    }


    /**
     * Checks voucher eligibility and returns immediately. The outcome arrives later on
     * apiResponse, through success, onErrorResponse, onTrackedError or onUnexpectedError, or
     * onLoginError forwarded from the refresh, and not at all if the session expired.
     */
    fun checkVoucherRedemptionEligibility2(apiResponse: ApiCallback) {

        MyYes4G.getInstance().getApiService()
                .checkVoucherRedemptionEligibility(createCheckVoucherRedemptionEligibilityRequest())
                .enqueue(object : Callback<ResponseCheckVoucherRedemptionEligibility> {
                    override fun onFailure(call: Call<ResponseCheckVoucherRedemptionEligibility>, throwable: Throwable) {
                        apiResponse.onUnexpectedError(throwable)
                    }

                    override fun onResponse(call: Call<ResponseCheckVoucherRedemptionEligibility>,
                                            response: Response<ResponseCheckVoucherRedemptionEligibility>) {
                        try {
                            var errorBody = ""
                            if (response.errorBody() != null) {
                                errorBody = response.errorBody()!!.string()
                            }
                            // Expired token: refresh it and retry the call
                            if (response.code() == 401 && isTokenExpired(errorBody)) {
                                refreshToken(CheckVoucherRedemptionCallback(apiResponse), false)
                                return
                            }
                            if (response.code() == 200 && response.body() != null) {
                                if (response.body()!!.responseCode.equals("0", ignoreCase = true)) {
                                    apiResponse.success(response.body())
                                    return
                                }
                            }
                            var errorCode = "-1"
                            if (response.body() != null) {
                                if (response.body()?.responseCode.equals("-1", ignoreCase = true)
                                        && isSessionExpired(response.body()?.errorCode)) {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        CheckVoucherRedemptionEligibilityOnResponse(apiResponse).invoke(this)
                                    }
                                    return
                                }
                            }
                            // Example: status 200, responseCode "-1", errorCode null and a display
                            // message give ResponseErrorBody("-1", that message), provided
                            // isSessionExpired returned false for null.
                            if (response.code() == 200 && response.body() != null) {
                                if (response.body()!!.responseCode.equals("-1", ignoreCase = true)) {
                                    if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                                        errorCode = response.body()!!.errorCode
                                    }
                                    apiResponse.onErrorResponse(
                                            ResponseErrorBody(errorCode, response.body()!!.displayResponseMessage))
                                    return
                                }
                            }
                            // A 500 reply, for example, has no body object, so its saved error
                            // body text is parsed into ResponseErrorBody and passed on as it is.
                            apiResponse.onErrorResponse(
                                    MyYes4G.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java))
                        } catch (e: Exception) {
                            apiResponse.onTrackedError(
                                    TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                            e.printStackTrace()
                        }
                    }
                })

    }
    /** END  CHECK VOUCHER REDEMPTION   **/
}
