/*
 * Sends quick-pay requests on behalf of a receiver account through the shared Retrofit service:
 * reload plan names, receiver checks by security id or yes id, reload purchase checks, e-wallet
 * orders and payments, add-on lists, bill details, payment status, pending transactions and add-on
 * price checks. Each public call builds its request with a private builder, enqueues it, and sorts
 * the reply into one of five outcomes on the caller's ApiCallback: success, relogin, background
 * retry, API error or tracked exception. Every builder reads the login state at build time to
 * choose the credentials it sends, and the same state picks the key for encrypted content. The
 * add-on list call takes its receiver details from a ResponseVerifyYesIdOfReceiver, the reply type
 * of the yes-id check.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import crypto.ContentCipher
import api.ApiCallback
import api.TrackedException
import login.LoginState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId.PaymentStatusContentData
import my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId.RequestGetPaymentStatusByOrderIdForReceiver
import my.yes.myyes4g.webservices.request.ytlservice.getaddonslist.RequestGetAddOnsListDetailsOfReceiver
import my.yes.myyes4g.webservices.request.ytlservice.getbillpaymentdetailsofreceiver.RequestGetBillPaymentDetailsOfReceiver
import my.yes.myyes4g.webservices.request.ytlservice.getpricedetailswitheligiblecheck.PurchaseAttributes
import my.yes.myyes4g.webservices.request.ytlservice.getpricedetailswitheligiblecheck.RequestGetPriceDetailsWithEligibleCheck
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.RequestPaymentWithEwalletForReceiver
import my.yes.myyes4g.webservices.request.ytlservice.pendingpaymenttransaction.RequestPaymentPendingTransactionDetailsOfReceiver
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.RequestPurchaseWithWalletOfReceiver
import my.yes.myyes4g.webservices.request.ytlservice.reloadplannamelist.RequestGetReloadPlanNameListOfReceiver
import my.yes.myyes4g.webservices.request.ytlservice.reloadpurchasecheck.RequestCheckReloadPurchaseOfReceiver
import my.yes.myyes4g.webservices.request.ytlservice.verifysecurityidofreceiver.RequestVerifySecurityIdOfReceiver
import my.yes.myyes4g.webservices.request.ytlservice.verifyyesidofreceiver.RequestVerifyYesIdOfReceiver
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.reloadpurchasecheck.ResponseCheckReloadPurchase
import my.yes.myyes4g.webservices.response.ytlservice.verifysecurityidofreceiver.ResponseVerifySecurityIdOfReceiver
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps no fields of its own, so each call depends only on its arguments, stored preferences and
 * login state. The helpers it calls without qualification (getRequestId, getLocale,
 * isSessionExpiredMscare, isMscare739Error, reloginOrRefresh and the retry functions) are not
 * declared in this class.
 */
class QuickPayRepository : BaseRepository() {

    /**
     * Asks for the reload plan names of receiverMsisdn under packageName. The method returns as
     * soon as the call is enqueued. Every outcome, including errors, reaches the caller only
     * through callback. The reply handling below is the template that every other public call in
     * this class repeats with its own types.
     */
    fun callGetReloadPlanNamesOfReceiverAPI(
        receiverMsisdn: String?,
        packageName: String?,
        callback: ApiCallback
    ) {
        // The request is built before enqueueing. An exception thrown while building reaches this
        // method's caller directly and never reaches callback.
        val request = buildReloadPlanNameListRequest(receiverMsisdn, packageName)
        MyYes4G.instance.apiService.getReloadPlanNameListOfReceiver(request).enqueue(object : Callback<ResponseGetReloadPlanNameList> {
            // Transport-level failures land here and are passed on unchanged. These include no
            // connection, a timeout, or a success body the converter cannot parse.
            override fun onFailure(call: Call<ResponseGetReloadPlanNameList>, throwable: Throwable) {
                callback.onError(throwable)
            }

            override fun onResponse(call: Call<ResponseGetReloadPlanNameList>, response: Response<ResponseGetReloadPlanNameList>) {
                try {
                    // A response's error body can be read only once, so it is read here and reused
                    // by both the session check and the final fallback. Retrofit leaves errorBody
                    // null on a 2xx reply, so this value is the empty string there.
                    val errorResponse = response.errorBody()?.string() ?: ""

                    // A 401 whose body isSessionExpiredMscare accepts is handed to
                    // reloginOrRefresh. With it goes a ReloadPlanNamesCallback holding the
                    // original callback, this repository and both arguments. The second argument
                    // is true exactly when nobody is logged in. The return stops the branches
                    // below from also reporting this reply, which would otherwise fall to the
                    // final else.
                    if (response.code() == 401 && isSessionExpiredMscare(errorResponse)) {
                        reloginOrRefresh(ReloadPlanNamesCallback(callback, this@QuickPayRepository, receiverMsisdn, packageName), !LoginState.isLoggedIn())
                        return
                    }

                    // Branches are tested in order and only the first match fires, with
                    // responseCode compared ignoring case. For example, a 200 with responseCode
                    // "0" is a success. A 200 with "-1" and an errorCode accepted by
                    // isMscare739Error is retried. A 200 with "-1" and any other errorCode becomes
                    // an API error. A 500 goes to the final else.
                    if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponseGetReloadPlanNameList).responseCode.equals("0", ignoreCase = true)
                    ) {
                        callback.success(response.body())
                    } else if (response.body() != null &&
                        (response.body() as ResponseGetReloadPlanNameList).responseCode.equals("-1", ignoreCase = true) &&
                        isMscare739Error((response.body() as ResponseGetReloadPlanNameList).errorCode)
                    ) {
                        // This branch does not test the status code, but Retrofit only fills
                        // body() for 2xx replies, so it can fire only on those. The retry runs in
                        // a new CoroutineScope on Dispatchers.IO that nothing in this class keeps
                        // or cancels. The original callback is passed along to it.
                        CoroutineScope(Dispatchers.IO).launch {
                            retryReloadPlanNames(this@QuickPayRepository, receiverMsisdn, packageName, callback)
                        }
                    } else if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponseGetReloadPlanNameList).responseCode.equals("-1", ignoreCase = true)
                    ) {
                        // An errorCode that is null or empty is replaced by "-1", so the reported
                        // error always carries a code. The server's displayResponseMessage is
                        // passed as it came.
                        callback.onApiError(
                            ResponseErrorBody(
                                if (!TextUtils.isEmpty((response.body() as ResponseGetReloadPlanNameList).errorCode))
                                    (response.body() as ResponseGetReloadPlanNameList).errorCode
                                else "-1",
                                (response.body() as ResponseGetReloadPlanNameList).displayResponseMessage
                            )
                        )
                    } else {
                        // Every remaining case is reported by parsing the saved error text into a
                        // ResponseErrorBody with the shared Gson. Examples are any non-2xx other
                        // than an expired-session 401, or a 200 whose responseCode is neither "0"
                        // nor "-1". For a 200 that text is the empty string.
                        callback.onApiError(MyYes4G.instance.gson.fromJson(errorResponse, ResponseErrorBody::class.java))
                    }
                } catch (e: Exception) {
                    // Any exception raised while handling the reply is reported through
                    // onTrackedException, and the stack trace is printed. An example is a
                    // JsonSyntaxException when the error body is not JSON. The success body,
                    // serialized by Gson, is attached; it is null on non-2xx replies.
                    callback.onTrackedException(TrackedException(e, MyYes4G.instance.gson.toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Checks a receiver by securityId and securityType. The builder upper-cases the id before
     * sending it. Reply handling follows callGetReloadPlanNamesOfReceiverAPI branch for branch. An
     * expired session is handed to SecurityIdVerifyCallback with both raw arguments, not the
     * upper-cased id.
     */
    fun callVerifySecurityIdOfReceiverAPI(
        securityId: String?,
        securityType: String?,
        callback: ApiCallback
    ) {
        val request = buildVerifySecurityIdRequest(securityId, securityType)
        MyYes4G.instance.apiService.verifySecurityIdOfReceiver(request).enqueue(object : Callback<ResponseVerifySecurityIdOfReceiver> {
            override fun onFailure(call: Call<ResponseVerifySecurityIdOfReceiver>, throwable: Throwable) {
                callback.onError(throwable)
            }

            override fun onResponse(call: Call<ResponseVerifySecurityIdOfReceiver>, response: Response<ResponseVerifySecurityIdOfReceiver>) {
                try {
                    val errorResponse = response.errorBody()?.string() ?: ""

                    // Same expired-session rule as the other calls: the 401 body must pass
                    // isSessionExpiredMscare. A 401 that fails the check falls through to the
                    // final error branch.
                    if (response.code() == 401 && isSessionExpiredMscare(errorResponse)) {
                        reloginOrRefresh(SecurityIdVerifyCallback(callback, this@QuickPayRepository, securityId, securityType), !LoginState.isLoggedIn())
                        return
                    }

                    if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponseVerifySecurityIdOfReceiver).responseCode.equals("0", ignoreCase = true)
                    ) {
                        callback.success(response.body())
                    } else if (response.body() != null &&
                        (response.body() as ResponseVerifySecurityIdOfReceiver).responseCode.equals("-1", ignoreCase = true) &&
                        isMscare739Error((response.body() as ResponseVerifySecurityIdOfReceiver).errorCode)
                    ) {
                        CoroutineScope(Dispatchers.IO).launch {
                            retryVerifySecurityId(this@QuickPayRepository, securityId, securityType, callback)
                        }
                    } else if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponseVerifySecurityIdOfReceiver).responseCode.equals("-1", ignoreCase = true)
                    ) {
                        callback.onApiError(
                            ResponseErrorBody(
                                if (!TextUtils.isEmpty((response.body() as ResponseVerifySecurityIdOfReceiver).errorCode))
                                    (response.body() as ResponseVerifySecurityIdOfReceiver).errorCode
                                else "-1",
                                (response.body() as ResponseVerifySecurityIdOfReceiver).displayResponseMessage
                            )
                        )
                    } else {
                        callback.onApiError(MyYes4G.instance.gson.fromJson(errorResponse, ResponseErrorBody::class.java))
                    }
                } catch (e: Exception) {
                    callback.onTrackedException(TrackedException(e, MyYes4G.instance.gson.toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Checks a receiver given in receiverMsisdn as either a yes id or a phone number; the builder
     * tells them apart by an "@". Unlike most siblings, the parameter is non-null. A success body
     * is the object that callGetAddOnsListDetailsOfReceiverAPI later takes as its receiver.
     */
    fun callVerifyYesIdOfReceiverAPI(
        receiverMsisdn: String,
        callback: ApiCallback
    ) {
        val request = buildVerifyYesIdRequest(receiverMsisdn)
        MyYes4G.instance.apiService.verifyYesIdOfReceiver(request).enqueue(object : Callback<ResponseVerifyYesIdOfReceiver> {
            override fun onFailure(call: Call<ResponseVerifyYesIdOfReceiver>, throwable: Throwable) {
                callback.onError(throwable)
            }

            override fun onResponse(call: Call<ResponseVerifyYesIdOfReceiver>, response: Response<ResponseVerifyYesIdOfReceiver>) {
                try {
                    val errorResponse = response.errorBody()?.string() ?: ""

                    if (response.code() == 401 && isSessionExpiredMscare(errorResponse)) {
                        // The unmodified receiverMsisdn goes to YesIdVerifyCallback, so the "@"
                        // test is made again whenever the request is rebuilt by this builder.
                        reloginOrRefresh(YesIdVerifyCallback(callback, this@QuickPayRepository, receiverMsisdn), !LoginState.isLoggedIn())
                        return
                    }

                    if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponseVerifyYesIdOfReceiver).responseCode.equals("0", ignoreCase = true)
                    ) {
                        callback.success(response.body())
                    } else if (response.body() != null &&
                        (response.body() as ResponseVerifyYesIdOfReceiver).responseCode.equals("-1", ignoreCase = true) &&
                        isMscare739Error((response.body() as ResponseVerifyYesIdOfReceiver).errorCode)
                    ) {
                        CoroutineScope(Dispatchers.IO).launch {
                            retryVerifyYesId(this@QuickPayRepository, receiverMsisdn, callback)
                        }
                    } else if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponseVerifyYesIdOfReceiver).responseCode.equals("-1", ignoreCase = true)
                    ) {
                        callback.onApiError(
                            ResponseErrorBody(
                                if (!TextUtils.isEmpty((response.body() as ResponseVerifyYesIdOfReceiver).errorCode))
                                    (response.body() as ResponseVerifyYesIdOfReceiver).errorCode
                                else "-1",
                                (response.body() as ResponseVerifyYesIdOfReceiver).displayResponseMessage
                            )
                        )
                    } else {
                        callback.onApiError(MyYes4G.instance.gson.fromJson(errorResponse, ResponseErrorBody::class.java))
                    }
                } catch (e: Exception) {
                    callback.onTrackedException(TrackedException(e, MyYes4G.instance.gson.toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Asks whether a reload purchase applies to receiverMsisdn, which may be null and is sent as
     * given. The branches are the same as in callGetReloadPlanNamesOfReceiverAPI. An expired
     * session is handed to CheckReloadCallback with the single argument.
     */
    fun callCheckReloadPurchaseOfReceiverAPI(
        receiverMsisdn: String?,
        callback: ApiCallback
    ) {
        val request = buildCheckReloadPurchaseRequest(receiverMsisdn)
        MyYes4G.instance.apiService.checkAlreadyPurchasedReloadOfReceiver(request).enqueue(object : Callback<ResponseCheckReloadPurchase> {
            override fun onFailure(call: Call<ResponseCheckReloadPurchase>, throwable: Throwable) {
                callback.onError(throwable)
            }

            override fun onResponse(call: Call<ResponseCheckReloadPurchase>, response: Response<ResponseCheckReloadPurchase>) {
                try {
                    val errorResponse = response.errorBody()?.string() ?: ""

                    if (response.code() == 401 && isSessionExpiredMscare(errorResponse)) {
                        reloginOrRefresh(CheckReloadCallback(callback, this@QuickPayRepository, receiverMsisdn), !LoginState.isLoggedIn())
                        return
                    }

                    if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponseCheckReloadPurchase).responseCode.equals("0", ignoreCase = true)
                    ) {
                        callback.success(response.body())
                    } else if (response.body() != null &&
                        (response.body() as ResponseCheckReloadPurchase).responseCode.equals("-1", ignoreCase = true) &&
                        isMscare739Error((response.body() as ResponseCheckReloadPurchase).errorCode)
                    ) {
                        CoroutineScope(Dispatchers.IO).launch {
                            retryCheckReloadPurchase(this@QuickPayRepository, receiverMsisdn, callback)
                        }
                    } else if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponseCheckReloadPurchase).responseCode.equals("-1", ignoreCase = true)
                    ) {
                        callback.onApiError(
                            ResponseErrorBody(
                                if (!TextUtils.isEmpty((response.body() as ResponseCheckReloadPurchase).errorCode))
                                    (response.body() as ResponseCheckReloadPurchase).errorCode
                                else "-1",
                                (response.body() as ResponseCheckReloadPurchase).displayResponseMessage
                            )
                        )
                    } else {
                        callback.onApiError(MyYes4G.instance.gson.fromJson(errorResponse, ResponseErrorBody::class.java))
                    }
                } catch (e: Exception) {
                    callback.onTrackedException(TrackedException(e, MyYes4G.instance.gson.toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Creates an order id for an e-wallet purchase for the receiver. The builder encrypts
     * purchaseWithWalletContentData before enqueueing, so the key lookup runs on the calling
     * thread. A missing key surfaces there as an exception to the caller.
     */
    fun callCreateOrderIdForEWalletOfReceiverAPI(
        receiverMsisdn: String?,
        purchaseWithWalletContentData: PurchaseWithWalletContentData,
        callback: ApiCallback
    ) {
        val request = buildPurchaseWithWalletRequest(receiverMsisdn, purchaseWithWalletContentData)
        MyYes4G.instance.apiService.createOrderIdForEWalletOfReceiver(request).enqueue(object : Callback<ResponsePurchaseWithWallet> {
            override fun onFailure(call: Call<ResponsePurchaseWithWallet>, throwable: Throwable) {
                callback.onError(throwable)
            }

            override fun onResponse(call: Call<ResponsePurchaseWithWallet>, response: Response<ResponsePurchaseWithWallet>) {
                try {
                    val errorResponse = response.errorBody()?.string() ?: ""

                    if (response.code() == 401 && isSessionExpiredMscare(errorResponse)) {
                        // The relogin callback and the retry receive the plain
                        // purchaseWithWalletContentData, not the encrypted request. Any request
                        // rebuilt from it gets encrypted again with whatever key the login state
                        // then selects.
                        reloginOrRefresh(
                            CreateOrderIdCallback(callback, this@QuickPayRepository, receiverMsisdn, purchaseWithWalletContentData),
                            !LoginState.isLoggedIn()
                        )
                        return
                    }

                    if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponsePurchaseWithWallet).responseCode.equals("0", ignoreCase = true)
                    ) {
                        callback.success(response.body())
                    } else if (response.body() != null &&
                        (response.body() as ResponsePurchaseWithWallet).responseCode.equals("-1", ignoreCase = true) &&
                        isMscare739Error((response.body() as ResponsePurchaseWithWallet).errorCode)
                    ) {
                        CoroutineScope(Dispatchers.IO).launch {
                            retryCreateOrderId(this@QuickPayRepository, receiverMsisdn, purchaseWithWalletContentData, callback)
                        }
                    } else if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponsePurchaseWithWallet).responseCode.equals("-1", ignoreCase = true)
                    ) {
                        callback.onApiError(
                            ResponseErrorBody(
                                if (!TextUtils.isEmpty((response.body() as ResponsePurchaseWithWallet).errorCode))
                                    (response.body() as ResponsePurchaseWithWallet).errorCode
                                else "-1",
                                (response.body() as ResponsePurchaseWithWallet).displayResponseMessage
                            )
                        )
                    } else {
                        callback.onApiError(MyYes4G.instance.gson.fromJson(errorResponse, ResponseErrorBody::class.java))
                    }
                } catch (e: Exception) {
                    callback.onTrackedException(TrackedException(e, MyYes4G.instance.gson.toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Pays through the e-wallet for the receiver. The payment content is encrypted by the builder,
     * and a logged-in user's yesid is also sent as sourceMsisdn. Reply handling, relogin and retry
     * follow the same order as the other calls, with QuickPayPaymentWithEwalletCallback carrying
     * both arguments.
     */
    fun callDoPaymentWithEwalletForReceiverAPI(
        receiverMsisdn: String?,
        paymentWithEwalletContentData: PaymentWithEwalletContentData,
        callback: ApiCallback
    ) {
        val request = buildPaymentWithEwalletRequest(receiverMsisdn, paymentWithEwalletContentData)
        MyYes4G.instance.apiService.doPaymentWithEwalletForReceiver(request).enqueue(object : Callback<ResponsePaymentWithEwallet> {
            override fun onFailure(call: Call<ResponsePaymentWithEwallet>, throwable: Throwable) {
                callback.onError(throwable)
            }

            override fun onResponse(call: Call<ResponsePaymentWithEwallet>, response: Response<ResponsePaymentWithEwallet>) {
                try {
                    val errorResponse = response.errorBody()?.string() ?: ""

                    if (response.code() == 401 && isSessionExpiredMscare(errorResponse)) {
                        reloginOrRefresh(
                            QuickPayPaymentWithEwalletCallback(callback, this@QuickPayRepository, receiverMsisdn, paymentWithEwalletContentData),
                            !LoginState.isLoggedIn()
                        )
                        return
                    }

                    if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponsePaymentWithEwallet).responseCode.equals("0", ignoreCase = true)
                    ) {
                        callback.success(response.body())
                    } else if (response.body() != null &&
                        (response.body() as ResponsePaymentWithEwallet).responseCode.equals("-1", ignoreCase = true) &&
                        isMscare739Error((response.body() as ResponsePaymentWithEwallet).errorCode)
                    ) {
                        CoroutineScope(Dispatchers.IO).launch {
                            retryDoPaymentWithEwallet(this@QuickPayRepository, receiverMsisdn, paymentWithEwalletContentData, callback)
                        }
                    } else if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponsePaymentWithEwallet).responseCode.equals("-1", ignoreCase = true)
                    ) {
                        callback.onApiError(
                            ResponseErrorBody(
                                if (!TextUtils.isEmpty((response.body() as ResponsePaymentWithEwallet).errorCode))
                                    (response.body() as ResponsePaymentWithEwallet).errorCode
                                else "-1",
                                (response.body() as ResponsePaymentWithEwallet).displayResponseMessage
                            )
                        )
                    } else {
                        callback.onApiError(MyYes4G.instance.gson.fromJson(errorResponse, ResponseErrorBody::class.java))
                    }
                } catch (e: Exception) {
                    callback.onTrackedException(TrackedException(e, MyYes4G.instance.gson.toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Lists add-ons for a receiver already described by a yes-id check reply. The receiver object
     * supplies package, account type, security fields and number. appVersion is the one value this
     * call lets the caller set.
     */
    fun callGetAddOnsListDetailsOfReceiverAPI(
        appVersion: String,
        receiver: ResponseVerifyYesIdOfReceiver,
        callback: ApiCallback
    ) {
        val request = buildAddOnsListRequest(appVersion, receiver)
        MyYes4G.instance.apiService.getAddonListDetailsOfReceiver(request).enqueue(object : Callback<ResponseGetAddOnsListDetails> {
            override fun onFailure(call: Call<ResponseGetAddOnsListDetails>, throwable: Throwable) {
                callback.onError(throwable)
            }

            override fun onResponse(call: Call<ResponseGetAddOnsListDetails>, response: Response<ResponseGetAddOnsListDetails>) {
                try {
                    val errorResponse = response.errorBody()?.string() ?: ""

                    if (response.code() == 401 && isSessionExpiredMscare(errorResponse)) {
                        // The whole receiver object, not only its msisdn, goes to
                        // AddOnsListCallback and to the retry. A rebuilt request therefore copies
                        // the same fields again.
                        reloginOrRefresh(
                            AddOnsListCallback(callback, this@QuickPayRepository, appVersion, receiver),
                            !LoginState.isLoggedIn()
                        )
                        return
                    }

                    if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponseGetAddOnsListDetails).responseCode.equals("0", ignoreCase = true)
                    ) {
                        callback.success(response.body())
                    } else if (response.body() != null &&
                        (response.body() as ResponseGetAddOnsListDetails).responseCode.equals("-1", ignoreCase = true) &&
                        isMscare739Error((response.body() as ResponseGetAddOnsListDetails).errorCode)
                    ) {
                        CoroutineScope(Dispatchers.IO).launch {
                            retryGetAddOnsListDetails(this@QuickPayRepository, appVersion, receiver, callback)
                        }
                    } else if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponseGetAddOnsListDetails).responseCode.equals("-1", ignoreCase = true)
                    ) {
                        callback.onApiError(
                            ResponseErrorBody(
                                if (!TextUtils.isEmpty((response.body() as ResponseGetAddOnsListDetails).errorCode))
                                    (response.body() as ResponseGetAddOnsListDetails).errorCode
                                else "-1",
                                (response.body() as ResponseGetAddOnsListDetails).displayResponseMessage
                            )
                        )
                    } else {
                        callback.onApiError(MyYes4G.instance.gson.fromJson(errorResponse, ResponseErrorBody::class.java))
                    }
                } catch (e: Exception) {
                    callback.onTrackedException(TrackedException(e, MyYes4G.instance.gson.toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Fetches bill payment details for receiverMsisdn. The request and branch order are the same
     * as the reload purchase check, differing only in endpoint and reply type.
     * QuickPayBillPaymentDetailsCallback handles an expired session.
     */
    fun callGetBillPaymentDetailsOfReceiverAPI(
        receiverMsisdn: String?,
        callback: ApiCallback
    ) {
        val request = buildBillPaymentDetailsRequest(receiverMsisdn)
        MyYes4G.instance.apiService.getBillPaymentDetailsOfReceiver(request).enqueue(object : Callback<ResponseBillPaymentDetails> {
            override fun onFailure(call: Call<ResponseBillPaymentDetails>, throwable: Throwable) {
                callback.onError(throwable)
            }

            override fun onResponse(call: Call<ResponseBillPaymentDetails>, response: Response<ResponseBillPaymentDetails>) {
                try {
                    val errorResponse = response.errorBody()?.string() ?: ""

                    if (response.code() == 401 && isSessionExpiredMscare(errorResponse)) {
                        reloginOrRefresh(QuickPayBillPaymentDetailsCallback(callback, this@QuickPayRepository, receiverMsisdn), !LoginState.isLoggedIn())
                        return
                    }

                    if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponseBillPaymentDetails).responseCode.equals("0", ignoreCase = true)
                    ) {
                        callback.success(response.body())
                    } else if (response.body() != null &&
                        (response.body() as ResponseBillPaymentDetails).responseCode.equals("-1", ignoreCase = true) &&
                        isMscare739Error((response.body() as ResponseBillPaymentDetails).errorCode)
                    ) {
                        CoroutineScope(Dispatchers.IO).launch {
                            retryGetBillPaymentDetails(this@QuickPayRepository, receiverMsisdn, callback)
                        }
                    } else if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponseBillPaymentDetails).responseCode.equals("-1", ignoreCase = true)
                    ) {
                        callback.onApiError(
                            ResponseErrorBody(
                                if (!TextUtils.isEmpty((response.body() as ResponseBillPaymentDetails).errorCode))
                                    (response.body() as ResponseBillPaymentDetails).errorCode
                                else "-1",
                                (response.body() as ResponseBillPaymentDetails).displayResponseMessage
                            )
                        )
                    } else {
                        callback.onApiError(MyYes4G.instance.gson.fromJson(errorResponse, ResponseErrorBody::class.java))
                    }
                } catch (e: Exception) {
                    callback.onTrackedException(TrackedException(e, MyYes4G.instance.gson.toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Looks up a payment's status by orderId. The builder sends the order id only inside encrypted
     * content, so this call also needs the message key to be present. The reply type
     * ResponsePaymentSuccess is checked for responseCode "0" like the others.
     */
    fun callGetPaymentStatusByOrderIdForReceiverAPI(
        receiverMsisdn: String?,
        orderId: String,
        callback: ApiCallback
    ) {
        val request = buildPaymentStatusRequest(receiverMsisdn, orderId)
        MyYes4G.instance.apiService.getPaymentStatusByOrderIdForReceiver(request).enqueue(object : Callback<ResponsePaymentSuccess> {
            override fun onFailure(call: Call<ResponsePaymentSuccess>, throwable: Throwable) {
                callback.onError(throwable)
            }

            override fun onResponse(call: Call<ResponsePaymentSuccess>, response: Response<ResponsePaymentSuccess>) {
                try {
                    val errorResponse = response.errorBody()?.string() ?: ""

                    if (response.code() == 401 && isSessionExpiredMscare(errorResponse)) {
                        reloginOrRefresh(QuickPayPaymentStatusCallback(callback, this@QuickPayRepository, receiverMsisdn, orderId), !LoginState.isLoggedIn())
                        return
                    }

                    if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponsePaymentSuccess).responseCode.equals("0", ignoreCase = true)
                    ) {
                        callback.success(response.body())
                    } else if (response.body() != null &&
                        (response.body() as ResponsePaymentSuccess).responseCode.equals("-1", ignoreCase = true) &&
                        isMscare739Error((response.body() as ResponsePaymentSuccess).errorCode)
                    ) {
                        CoroutineScope(Dispatchers.IO).launch {
                            retryGetPaymentStatus(this@QuickPayRepository, receiverMsisdn, orderId, callback)
                        }
                    } else if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponsePaymentSuccess).responseCode.equals("-1", ignoreCase = true)
                    ) {
                        callback.onApiError(
                            ResponseErrorBody(
                                if (!TextUtils.isEmpty((response.body() as ResponsePaymentSuccess).errorCode))
                                    (response.body() as ResponsePaymentSuccess).errorCode
                                else "-1",
                                (response.body() as ResponsePaymentSuccess).displayResponseMessage
                            )
                        )
                    } else {
                        callback.onApiError(MyYes4G.instance.gson.fromJson(errorResponse, ResponseErrorBody::class.java))
                    }
                } catch (e: Exception) {
                    callback.onTrackedException(TrackedException(e, MyYes4G.instance.gson.toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Fetches a pending transaction by transactionRequestId. Unlike the order id in the status
     * call, this id is sent as a plain request field, not encrypted. An expired session goes to
     * QuickPayPendingPaymentDetailsCallback with both values.
     */
    fun callGetPendingPaymentTransactionDetailsOfReceiverAPI(
        receiverMsisdn: String?,
        transactionRequestId: String,
        callback: ApiCallback
    ) {
        val request = buildPendingPaymentRequest(receiverMsisdn, transactionRequestId)
        MyYes4G.instance.apiService.getPendingPaymentTransactionDetailOfReceiver(request).enqueue(object : Callback<ResponsePaymentPendingTransactionDetails> {
            override fun onFailure(call: Call<ResponsePaymentPendingTransactionDetails>, throwable: Throwable) {
                callback.onError(throwable)
            }

            override fun onResponse(call: Call<ResponsePaymentPendingTransactionDetails>, response: Response<ResponsePaymentPendingTransactionDetails>) {
                try {
                    val errorResponse = response.errorBody()?.string() ?: ""

                    if (response.code() == 401 && isSessionExpiredMscare(errorResponse)) {
                        reloginOrRefresh(QuickPayPendingPaymentDetailsCallback(callback, this@QuickPayRepository, receiverMsisdn, transactionRequestId), !LoginState.isLoggedIn())
                        return
                    }

                    if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponsePaymentPendingTransactionDetails).responseCode.equals("0", ignoreCase = true)
                    ) {
                        callback.success(response.body())
                    } else if (response.body() != null &&
                        (response.body() as ResponsePaymentPendingTransactionDetails).responseCode.equals("-1", ignoreCase = true) &&
                        isMscare739Error((response.body() as ResponsePaymentPendingTransactionDetails).errorCode)
                    ) {
                        CoroutineScope(Dispatchers.IO).launch {
                            retryGetPendingPaymentDetails(this@QuickPayRepository, receiverMsisdn, transactionRequestId, callback)
                        }
                    } else if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponsePaymentPendingTransactionDetails).responseCode.equals("-1", ignoreCase = true)
                    ) {
                        callback.onApiError(
                            ResponseErrorBody(
                                if (!TextUtils.isEmpty((response.body() as ResponsePaymentPendingTransactionDetails).errorCode))
                                    (response.body() as ResponsePaymentPendingTransactionDetails).errorCode
                                else "-1",
                                (response.body() as ResponsePaymentPendingTransactionDetails).displayResponseMessage
                            )
                        )
                    } else {
                        callback.onApiError(MyYes4G.instance.gson.fromJson(errorResponse, ResponseErrorBody::class.java))
                    }
                } catch (e: Exception) {
                    callback.onTrackedException(TrackedException(e, MyYes4G.instance.gson.toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Checks price and eligibility for an add-on described by dto. A null dto is accepted, and the
     * request then carries only the common fields. The branches match the other calls, with
     * PriceDetailsCallback handling an expired session.
     */
    fun callGetPriceDetailsWithEligibleCheckAPI(
        dto: AddonPriceDetailDTO?,
        callback: ApiCallback
    ) {
        val request = buildPriceDetailsRequest(dto)
        MyYes4G.instance.apiService.getPriceDetailsWithEligibleCheck(request).enqueue(object : Callback<ResponseGetPriceDetailsWithEligibleCheck> {
            override fun onFailure(call: Call<ResponseGetPriceDetailsWithEligibleCheck>, throwable: Throwable) {
                callback.onError(throwable)
            }

            override fun onResponse(call: Call<ResponseGetPriceDetailsWithEligibleCheck>, response: Response<ResponseGetPriceDetailsWithEligibleCheck>) {
                try {
                    val errorResponse = response.errorBody()?.string() ?: ""

                    if (response.code() == 401 && isSessionExpiredMscare(errorResponse)) {
                        reloginOrRefresh(PriceDetailsCallback(callback, this@QuickPayRepository, dto), !LoginState.isLoggedIn())
                        return
                    }

                    if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponseGetPriceDetailsWithEligibleCheck).responseCode.equals("0", ignoreCase = true)
                    ) {
                        callback.success(response.body())
                    } else if (response.body() != null &&
                        (response.body() as ResponseGetPriceDetailsWithEligibleCheck).responseCode.equals("-1", ignoreCase = true) &&
                        isMscare739Error((response.body() as ResponseGetPriceDetailsWithEligibleCheck).errorCode)
                    ) {
                        CoroutineScope(Dispatchers.IO).launch {
                            retryGetPriceDetails(this@QuickPayRepository, dto, callback)
                        }
                    } else if (response.code() == 200 && response.body() != null &&
                        (response.body() as ResponseGetPriceDetailsWithEligibleCheck).responseCode.equals("-1", ignoreCase = true)
                    ) {
                        callback.onApiError(
                            ResponseErrorBody(
                                if (!TextUtils.isEmpty((response.body() as ResponseGetPriceDetailsWithEligibleCheck).errorCode))
                                    (response.body() as ResponseGetPriceDetailsWithEligibleCheck).errorCode
                                else "-1",
                                (response.body() as ResponseGetPriceDetailsWithEligibleCheck).displayResponseMessage
                            )
                        )
                    } else {
                        callback.onApiError(MyYes4G.instance.gson.fromJson(errorResponse, ResponseErrorBody::class.java))
                    }
                } catch (e: Exception) {
                    callback.onTrackedException(TrackedException(e, MyYes4G.instance.gson.toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    // ----- Builder helpers -----

    private fun buildReloadPlanNameListRequest(
        receiverMsisdn: String?,
        packageName: String?
    ): RequestGetReloadPlanNameListOfReceiver {
        // Every builder follows the same pattern. It creates an empty request, stamps a request id
        // and locale, sets credentials from the login state, then adds call-specific fields. Each
        // call gets a new request object, and nothing is shared between requests.
        val request = RequestGetReloadPlanNameListOfReceiver()
        // getRequestId and getLocale are not declared in this class. Their values are taken anew
        // for every request, including rebuilt ones.
        request.requestId = getRequestId()
        request.locale = getLocale()
        // appVersion is the fixed "1.0" in every builder except the add-on list, which uses the
        // caller's value.
        request.appVersion = "1.0"
        // The login state is read here, when the request is built, not when the reply arrives.
        // Logged out: beforeLogin is true, msisdn is null, and the session field carries the
        // "yos_basic_auth_token" preference. Logged in: msisdn comes from "yesid" and the session
        // from "session_id".
        if (!LoginState.isLoggedIn()) {
            request.beforeLogin = true
            request.msisdn = null
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "yos_basic_auth_token")
        } else {
            request.beforeLogin = false
            request.msisdn = PrefUtils.getString2(MyYes4G.instance, "yesid")
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "session_id")
        }
        request.receiverMsisdn = receiverMsisdn
        request.packageName = packageName
        return request
    }

    private fun buildVerifySecurityIdRequest(
        securityId: String?,
        securityType: String?
    ): RequestVerifySecurityIdOfReceiver {
        val request = RequestVerifySecurityIdOfReceiver()
        request.requestId = getRequestId()
        request.sessionId = PrefUtils.getString2(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        // This builder takes its session field from the same two preferences as the others but
        // never sets msisdn in either branch.
        if (!LoginState.isLoggedIn()) {
            request.beforeLogin = true
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "yos_basic_auth_token")
        } else {
            request.beforeLogin = false
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "session_id")
        }
        // Locale.ROOT keeps upper-casing independent of the device language. For example, "ab1i"
        // becomes "AB1I" even where a default locale would map i to another capital. A null id
        // stays null through the safe call.
        request.securityId = securityId?.uppercase(Locale.ROOT)
        request.securityType = securityType
        return request
    }

    private fun buildVerifyYesIdRequest(
        receiverMsisdn: String
    ): RequestVerifyYesIdOfReceiver {
        val request = RequestVerifyYesIdOfReceiver()
        request.requestId = getRequestId()
        request.locale = getLocale()
        request.appVersion = "1.0"
        if (!LoginState.isLoggedIn()) {
            request.beforeLogin = true
            request.msisdn = null
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "yos_basic_auth_token")
        } else {
            request.beforeLogin = false
            request.msisdn = PrefUtils.getString2(MyYes4G.instance, "yesid")
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "session_id")
        }
        // A value containing "@" is sent as receiverYesId and nothing is converted. Any other
        // value is treated as a number.
        if (receiverMsisdn.contains("@")) {
            request.receiverYesId = receiverMsisdn
        } else {
            // The converted number goes into msisdn, replacing the yesid or null set just above.
            // receiverYesId is left unset in this case.
            request.msisdn = GeneralUtils.toMsisdn(receiverMsisdn)
        }
        return request
    }

    private fun buildCheckReloadPurchaseRequest(
        receiverMsisdn: String?
    ): RequestCheckReloadPurchaseOfReceiver {
        // Carries only the common fields plus receiverMsisdn, which is passed on unchanged, null
        // included.
        val request = RequestCheckReloadPurchaseOfReceiver()
        request.requestId = getRequestId()
        request.locale = getLocale()
        request.appVersion = "1.0"
        if (!LoginState.isLoggedIn()) {
            request.beforeLogin = true
            request.msisdn = null
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "yos_basic_auth_token")
        } else {
            request.beforeLogin = false
            request.msisdn = PrefUtils.getString2(MyYes4G.instance, "yesid")
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "session_id")
        }
        request.receiverMsisdn = receiverMsisdn
        return request
    }

    private fun buildPurchaseWithWalletRequest(
        receiverMsisdn: String?,
        data: PurchaseWithWalletContentData
    ): RequestPurchaseWithWalletOfReceiver {
        val request = RequestPurchaseWithWalletOfReceiver()
        request.requestId = getRequestId()
        request.locale = getLocale()
        request.appVersion = "1.0"
        if (!LoginState.isLoggedIn()) {
            request.beforeLogin = true
            request.msisdn = null
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "yos_basic_auth_token")
        } else {
            request.beforeLogin = false
            request.msisdn = PrefUtils.getString2(MyYes4G.instance, "yesid")
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "session_id")
        }
        request.receiverMsisdn = receiverMsisdn
        // The content object is serialized to JSON with the shared Gson and encrypted with
        // getMessageKey(). Because the key and the session field both follow the login state, they
        // always come from the same branch.
        request.contentData = ContentCipher.encrypt(MyYes4G.instance.gson.toJson(data), getMessageKey())
        AppLogger.log("Content Data ::: " + request.contentData)
        return request
    }

    private fun buildPaymentWithEwalletRequest(
        receiverMsisdn: String?,
        data: PaymentWithEwalletContentData
    ): RequestPaymentWithEwalletForReceiver {
        val request = RequestPaymentWithEwalletForReceiver()
        request.requestId = getRequestId()
        request.locale = getLocale()
        request.appVersion = "1.0"
        if (!LoginState.isLoggedIn()) {
            request.beforeLogin = true
            request.msisdn = null
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "yos_basic_auth_token")
        } else {
            request.beforeLogin = false
            request.msisdn = PrefUtils.getString2(MyYes4G.instance, "yesid")
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "session_id")
            // Only logged-in payments carry sourceMsisdn, set to the same yesid as msisdn.
            // Logged-out requests leave it unset.
            request.sourceMsisdn = PrefUtils.getString2(MyYes4G.instance, "yesid")
        }
        request.receiverMsisdn = receiverMsisdn
        request.contentData = ContentCipher.encrypt(MyYes4G.instance.gson.toJson(data), getMessageKey())
        AppLogger.log("Content Data ::: " + request.contentData)
        return request
    }

    private fun buildAddOnsListRequest(
        appVersion: String,
        receiver: ResponseVerifyYesIdOfReceiver
    ): RequestGetAddOnsListDetailsOfReceiver {
        val request = RequestGetAddOnsListDetailsOfReceiver()
        request.requestId = getRequestId()
        request.locale = getLocale()
        // All receiver details are copied from the yes-id check reply. Nulls in that reply are
        // sent as nulls, since nothing here checks them.
        request.packageName = receiver.packageName
        request.accountType = receiver.accountType
        request.appVersion = appVersion
        request.securityType = receiver.securityType
        request.securityId = receiver.securityId
        if (!LoginState.isLoggedIn()) {
            request.beforeLogin = true
            request.msisdn = null
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "yos_basic_auth_token")
        } else {
            request.beforeLogin = false
            request.msisdn = PrefUtils.getString2(MyYes4G.instance, "yesid")
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "session_id")
        }
        // The receiver number also comes from the reply object, not from a separate argument.
        request.receiverMsisdn = receiver.msisdn
        return request
    }

    private fun buildBillPaymentDetailsRequest(
        receiverMsisdn: String?
    ): RequestGetBillPaymentDetailsOfReceiver {
        // Same shape as the reload purchase check builder: common fields, credentials, then
        // receiverMsisdn.
        val request = RequestGetBillPaymentDetailsOfReceiver()
        request.requestId = getRequestId()
        request.locale = getLocale()
        request.appVersion = "1.0"
        if (!LoginState.isLoggedIn()) {
            request.beforeLogin = true
            request.msisdn = null
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "yos_basic_auth_token")
        } else {
            request.beforeLogin = false
            request.msisdn = PrefUtils.getString2(MyYes4G.instance, "yesid")
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "session_id")
        }
        request.receiverMsisdn = receiverMsisdn
        return request
    }

    private fun buildPaymentStatusRequest(
        receiverMsisdn: String?,
        orderId: String
    ): RequestGetPaymentStatusByOrderIdForReceiver {
        val request = RequestGetPaymentStatusByOrderIdForReceiver()
        request.requestId = getRequestId()
        request.locale = getLocale()
        request.appVersion = "1.0"
        if (!LoginState.isLoggedIn()) {
            request.beforeLogin = true
            request.msisdn = null
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "yos_basic_auth_token")
        } else {
            request.beforeLogin = false
            request.msisdn = PrefUtils.getString2(MyYes4G.instance, "yesid")
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "session_id")
        }
        request.receiverMsisdn = receiverMsisdn

        // The order id is wrapped in PaymentStatusContentData and sent only as encrypted
        // contentData. The request itself has no plain order id field set here.
        val contentData = PaymentStatusContentData()
        contentData.orderId = orderId
        request.contentData = ContentCipher.encrypt(MyYes4G.instance.gson.toJson(contentData), getMessageKey())
        AppLogger.log("Content Data ::: " + MyYes4G.instance.gson.toJson(contentData))
        return request
    }

    private fun buildPendingPaymentRequest(
        receiverMsisdn: String?,
        transactionRequestId: String
    ): RequestPaymentPendingTransactionDetailsOfReceiver {
        val request = RequestPaymentPendingTransactionDetailsOfReceiver()
        request.requestId = getRequestId()
        request.locale = getLocale()
        request.appVersion = "1.0"
        if (!LoginState.isLoggedIn()) {
            request.beforeLogin = true
            request.msisdn = null
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "yos_basic_auth_token")
        } else {
            request.beforeLogin = false
            request.msisdn = PrefUtils.getString2(MyYes4G.instance, "yesid")
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "session_id")
        }
        request.receiverMsisdn = receiverMsisdn
        // transactionRequestId is a plain field of the request and is not encrypted.
        request.transactionRequestId = transactionRequestId
        return request
    }

    private fun buildPriceDetailsRequest(
        dto: AddonPriceDetailDTO?
    ): RequestGetPriceDetailsWithEligibleCheck {
        val request = RequestGetPriceDetailsWithEligibleCheck()
        request.requestId = getRequestId()
        request.locale = getLocale()
        request.appVersion = "1.0"
        if (!LoginState.isLoggedIn()) {
            request.beforeLogin = true
            request.msisdn = null
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "yos_basic_auth_token")
        } else {
            request.beforeLogin = false
            request.msisdn = PrefUtils.getString2(MyYes4G.instance, "yesid")
            request.sessionId = PrefUtils.getString2(MyYes4G.instance, "session_id")
            // As in the e-wallet payment, only logged-in requests name the yesid as sourceMsisdn.
            request.sourceMsisdn = PrefUtils.getString2(MyYes4G.instance, "yesid")
        }
        // With a null dto none of the purchase fields are set, so the request has no receiver,
        // purchase type or offer code.
        if (dto != null) {
            request.receiverMsisdn = dto.msisdn
            // purchaseType is always "ADDON_PURCHASE" here. The offer code is nested in a new
            // PurchaseAttributes rather than set on the request directly.
            request.purchaseType = "ADDON_PURCHASE"
            request.accountType = dto.accountType
            request.withYesBalance = dto.withYesBalance
            val attributes = PurchaseAttributes()
            attributes.offerCode = dto.offerCode
            request.purchaseAttributes = attributes
        }
        return request
    }

    /**
     * Picks "message_key" when logged in and "yos_message_key" otherwise. It uses the same test as
     * the credential branches, so key and session always match. The !! throws a
     * NullPointerException when the stored value is null. Builders run before enqueueing, so that
     * exception reaches the public method's caller.
     */
    private fun getMessageKey(): String {
        return if (LoginState.isLoggedIn())
            PrefUtils.getString2(MyYes4G.instance, "message_key")!!
        else
            PrefUtils.getString2(MyYes4G.instance, "yos_message_key")!!
    }
}
