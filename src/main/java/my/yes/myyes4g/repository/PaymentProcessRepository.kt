/*
 * Fetches two payment lookup lists, the card-issuing country list and the FPX bank list, through
 * asynchronous Retrofit calls and hands each outcome to a ResultCallback. Each response handler
 * reads the error body once, then walks a fixed chain of checks: an auth error on a 401 refreshes
 * the session and re-runs the same public method, responseCode "0" succeeds, a "-1" with a 739
 * error code is retried after a delay, other "-1" answers report the server's display message, and
 * the rest are parsed from the error body. The two retry counters live on the instance, are
 * cleared on every answer and are carried forward only by the retry branch.
 */
package my.yes.myyes4g.repository


import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import my.yes.myyes4g.webservices.request.ytlservice.creditcard.RequestGetCountry
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCountry
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import my.yes.myyes4g.R

import unnamed.ErrorInfo
import unnamed.Handler
import unnamed.ResultCallback
import unnamed.SessionManager

/**
 * Retries and session-refresh re-calls always go back through this same object, so the counters
 * below follow one request chain as long as only one chain of a kind runs at a time.
 */
class PaymentProcessRepository : BaseRepository() {

    /** The 739 retries of the current country-list request, at most the server status's retry_count. */
    private var countryListRetries = 0

    /** The 739 retries of the current FPX bank-list request, at most the server status's retry_count. */
    private var fpxBankListRetries = 0

    /**
     * Outcome order matters: a 401 with an expired session is checked first, then responseCode
     * "0", then a "-1" carrying a 739 error, then any other "-1". Anything left is parsed from the
     * HTTP error body. Because the 739 check comes before the plain "-1" branch, those responses
     * are retried instead of reported, until retry_count retries were made.
     */
    fun callGetCCIssuingCountryListAPI(apiResponse: ResultCallback) {
        (MyYes4G.instance.ytlServiceAPIList.getCountryList(buildCountryRequest()) as Call<Any>)
            .enqueue(object : Callback<Any> {
                // A transport failure ends the chain, so the counter is cleared for the next call
                // and the Throwable goes to the caller unchanged.
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    countryListRetries = 0
                    apiResponse.onFailure(t)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // Every answer ends the count; only the 739 retry below carries it on.
                    val retries = countryListRetries
                    // Copying the count into retries before clearing the field lets the checks
                    // below use this attempt's count, while any outcome that ends the chain leaves
                    // the field already at zero.
                    countryListRetries = 0
                    try {

                        // An OkHttp response body can be read only once, so its text is kept here
                        // for both the auth check and the final Gson parse.
                        var errorBodyString = ""
                        if (response.errorBody() != null) {
                            errorBodyString = response.errorBody()!!.string()
                        }
                        // Session expired: re-login and retry the request
                        if (response.code() == 401 && isScareAuthError(
                                errorBodyString
                            )
                        ) {
                            // Inside the anonymous Callback, a plain this would mean the callback
                            // object, so the repository is named explicitly for reLogin.
                            val remoteRepository = this@PaymentProcessRepository
                            reLogin(remoteRepository, object : Handler {
                                override fun onSuccess() {
                                    // Re-entering the public method builds a new request through
                                    // buildCountryRequest, and because the counter was cleared
                                    // above, a 739 retry chain after re-login starts from zero
                                    // again.
                                    callGetCCIssuingCountryListAPI(apiResponse)
                                }

                                override fun onFailure(t: Throwable) {
                                    apiResponse.onFailure(t)
                                }

                                override fun onErrorInfo(e: ErrorInfo) {
                                    apiResponse.onException(e)
                                }

                                override fun onError() {
                                    // This handler method gets no details from reLogin, so a
                                    // generic localized message with code "-1" is reported
                                    // instead.
                                    apiResponse.onError(
                                        ResponseErrorBody("-1", MyYes4G.instance.getString(
                                            R.string.alert_something_wentwrong))
                                    )

                                }

                                override fun onUnauthorized() {
                                    apiResponse.onSessionExpired()
                                }
                            })
                            // Leaving onResponse here means the final outcome reaches apiResponse
                            // only through the Handler passed to reLogin.
                            return
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetCountry).responseCode.equals(
                                "0",
                                true)
                        ) {
                            // This is the only path that delivers data; the body goes out typed as
                            // Any, holding the ResponseGetCountry cast above.
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseGetCountry?)?.responseCode.equals(
                                "-1",
                                true) && isScareCode739((response.body() as ResponseGetCountry?)?.errorCode)
                            && retries < MyYes4G.instance.getSharedPreferences("MyYes", Context.MODE_PRIVATE).getInt("retry_count", -1)
                        ) {
                            // Wait, then retry the request
                            countryListRetries = retries + 1
                            // With retry_count 2, three 739 answers in a row run as retries 0 and
                            // 1, which both pass and retry, then 2, which fails the check, so at
                            // most three requests are sent. If retry_count is not stored, getInt
                            // returns -1 and 0 < -1 is false, so no retry happens. Unlike the
                            // plain "-1" branch, this check does not require code 200.
                            CoroutineScope(Dispatchers.IO).launch {
                                CoroutineDelay.waitBeforeRetry()
                                // Each attempt waits in CoroutineDelay.waitBeforeRetry() before
                                // sending a new request. Once retry_count retries were made, the
                                // 739 answer falls to the "-1" branch below and is reported.
                                callGetCCIssuingCountryListAPI(apiResponse)
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetCountry).responseCode.equals(
                                "-1",
                                true)
                        ) {
                            // The server's displayResponseMessage becomes the message shown to the
                            // caller, always paired with code "-1".
                            val errorMessage =
                                (response.body() as ResponseGetCountry).displayResponseMessage
                            apiResponse.onError(ResponseErrorBody("-1", errorMessage))
                        } else {
                            // Reached for non-200 codes other than the 401 auth case, for a null
                            // body, for a 739 answer on a non-200 code once retries are used up,
                            // and for a 200 body whose responseCode is neither "0" nor "-1".
                            val rError =
                                MyYes4G.instance.gson.fromJson(errorBodyString, ResponseErrorBody::class.java)
                            apiResponse.onError(rError)
                        }
                    } catch (e: Exception) {
                        // A body that is not a ResponseGetCountry fails its cast in the checks
                        // above and lands here, as do Gson parse errors; the message carries the
                        // body serialized by Gson so the ErrorInfo shows what arrived.
                        val responsUrl = MyYes4G.instance.gson.toJson(response.body())
                        val trackE = ErrorInfo().apply { exception = e; message = responsUrl }
                        apiResponse.onException(trackE)
                        e.printStackTrace()
                    }

                }
            })
    }

    /**
     * Picks the service by SessionManager.isLoggedIn(): a logged-in user goes through
     * ytlServiceAPIList with reLogin and 739 retries, anyone else through yosServiceAPIList with
     * requestYosBasicAuth and no retry. Both branches use buildBankListRequest and the same
     * outcome order as the country list.
     */
    fun callGetFPXBankListAPI(apiResponse: ResultCallback) {
        if (SessionManager.isLoggedIn()) {
            (MyYes4G.instance.ytlServiceAPIList.getFPXBankList(buildBankListRequest()) as Call<Any>)
                .enqueue(object : Callback<Any> {
                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        // A transport failure clears the bank-list counter so the next call starts
                        // at zero.
                        fpxBankListRetries = 0
                        apiResponse.onFailure(t)
                    }

                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        // Every answer ends the count; only the 739 retry below carries it on.
                        val retries = fpxBankListRetries
                        // As in the country-list handler, the count of this attempt is kept in
                        // retries while the field is cleared for every ending outcome.
                        fpxBankListRetries = 0
                        try {

                            var errorBodyString = ""
                            if (response.errorBody() != null) {
                                errorBodyString = response.errorBody()!!.string()
                            }
                            // Session expired: re-login and retry the request
                            if (response.code() == 401 && isScareAuthError(
                                    errorBodyString
                                )
                            ) {
                                val remoteRepository = this@PaymentProcessRepository
                                reLogin(remoteRepository, object : Handler {
                                    override fun onSuccess() {
                                        // Re-entering the public method checks isLoggedIn() again,
                                        // so the branch is chosen afresh after re-login.
                                        callGetFPXBankListAPI(apiResponse)
                                    }

                                    override fun onFailure(t: Throwable) {
                                        apiResponse.onFailure(t)
                                    }

                                    override fun onErrorInfo(e: ErrorInfo) {
                                        apiResponse.onException(e)
                                    }

                                    override fun onError() {
                                        apiResponse.onError(
                                            ResponseErrorBody("-1",
                                                MyYes4G.instance
                                                    .getString(R.string.alert_something_wentwrong))
                                        )

                                    }

                                    override fun onUnauthorized() {
                                        apiResponse.onSessionExpired()
                                    }
                                })
                                return
                            } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseFPXBankList).responseCode.equals(
                                    "0",
                                    true)
                            ) {
                                // Delivers the ResponseFPXBankList body typed as Any, the only
                                // success path of the logged-in branch.
                                apiResponse.success(response.body())
                            } else if (response.body() != null && (response.body() as ResponseFPXBankList?)?.responseCode.equals(
                                    "-1",
                                    true) && isScareCode739((response.body() as ResponseFPXBankList?)?.errorCode)
                                && retries < MyYes4G.instance.getSharedPreferences("MyYes", Context.MODE_PRIVATE).getInt("retry_count", -1)
                            ) {
                                // Wait, then retry the request
                                fpxBankListRetries = retries + 1
                                // The delayed retry also goes through callGetFPXBankListAPI, so
                                // login state is checked again before the new request is built.
                                CoroutineScope(Dispatchers.IO).launch {
                                    CoroutineDelay.waitBeforeRetry()
                                    callGetFPXBankListAPI(apiResponse)
                                }
                            } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseFPXBankList).responseCode.equals(
                                    "-1",
                                    true)
                            ) {
                                val errorMessage =
                                    (response.body() as ResponseFPXBankList).displayResponseMessage
                                // Same as the country list: the server's display message is
                                // reported with code "-1".
                                apiResponse.onError(ResponseErrorBody("-1", errorMessage))
                            } else {
                                // Covers non-200 codes other than the 401 auth case, null bodies,
                                // a 739 answer on a non-200 code after retries run out, and any
                                // other responseCode.
                                val rError = MyYes4G.instance
                                    .gson
                                    .fromJson(errorBodyString, ResponseErrorBody::class.java)
                                apiResponse.onError(rError)
                            }
                        } catch (e: Exception) {
                            // Cast failures of the body to ResponseFPXBankList and Gson errors end
                            // here, with the serialized body kept as the message.
                            val responsUrl = MyYes4G.instance.gson.toJson(response.body())
                            val trackE = ErrorInfo().apply { exception = e; message = responsUrl }
                            apiResponse.onException(trackE)
                            e.printStackTrace()
                        }

                    }
                })
        } else {
            (MyYes4G.instance.yosServiceAPIList.getFPXBankList(buildBankListRequest()) as Call<Any>)
                .enqueue(object : Callback<Any> {
                    // This branch keeps no counter, so a failure only forwards the Throwable.
                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        apiResponse.onFailure(t)
                    }

                    // No retries are counted here, and there is no 739 branch, so every "-1"
                    // answer with code 200 is reported with its display message.
                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        try {

                            var errorBodyString = ""
                            if (response.errorBody() != null) {
                                errorBodyString = response.errorBody()!!.string()
                            }
                            // Session expired: refresh it and retry the request
                            if (response.code() == 401 && isScareAuthError(
                                    errorBodyString
                                )
                            ) {
                                val remoteRepository = this@PaymentProcessRepository
                                // For a user who is not logged in, the session is refreshed with
                                // requestYosBasicAuth instead of reLogin, then the whole method
                                // runs again.
                                requestYosBasicAuth(remoteRepository, object : Handler {
                                    override fun onSuccess() {
                                        callGetFPXBankListAPI(apiResponse)
                                    }

                                    override fun onFailure(t: Throwable) {
                                        apiResponse.onFailure(t)
                                    }

                                    override fun onErrorInfo(e: ErrorInfo) {
                                        apiResponse.onException(e)
                                    }

                                    override fun onError() {
                                        apiResponse.onError(
                                            ResponseErrorBody("-1",
                                                MyYes4G.instance
                                                    .getString(R.string.alert_something_wentwrong))
                                        )

                                    }

                                    override fun onUnauthorized() {
                                        apiResponse.onSessionExpired()
                                    }
                                })
                                // The outcome after the basic-auth refresh reaches apiResponse
                                // only through the Handler above.
                                return
                            } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseFPXBankList).responseCode.equals(
                                    "0",
                                    true)
                            ) {
                                apiResponse.success(response.body())
                            } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseFPXBankList).responseCode.equals(
                                    "-1",
                                    true)
                            ) {
                                val errorMessage =
                                    (response.body() as ResponseFPXBankList).displayResponseMessage
                                apiResponse.onError(ResponseErrorBody("-1", errorMessage))
                            } else {
                                // Any answer not matched above is parsed from the saved error body
                                // text and passed on as it is.
                                val rError = MyYes4G.instance
                                    .gson
                                    .fromJson(errorBodyString, ResponseErrorBody::class.java)
                                apiResponse.onError(rError)
                            }
                        } catch (e: Exception) {
                            // As in the other handlers, a failed cast or parse becomes an
                            // ErrorInfo holding the exception and the body serialized by Gson.
                            val responsUrl = MyYes4G.instance.gson.toJson(response.body())
                            val trackE = ErrorInfo().apply { exception = e; message = responsUrl }
                            apiResponse.onException(trackE)
                            e.printStackTrace()
                        }

                    }
                })
        }

    }

    /**
     * A new requestId is taken on every call, so each retry or re-call sends a fresh request
     * object; the country request carries no session id.
     */
    private fun buildCountryRequest(): RequestGetCountry {
        val request = RequestGetCountry()
        request.requestId = generateRequestId()
        request.locale = getLocale()
        return request
    }

    /**
     * Used by both bank-list branches; unlike the country request it also carries session_id.
     */
    private fun buildBankListRequest(): BaseRequestYTLService {
        val request = BaseRequestYTLService()
        request.requestId = generateRequestId()
        // The session id is read from stored preferences each time a request is built, so a
        // re-call after re-login sends whatever value is stored at that moment.
        request.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        return request
    }
}
