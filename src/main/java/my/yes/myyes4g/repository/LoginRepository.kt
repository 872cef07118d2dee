/*
 * Sends the OTP-generation and login requests through the app's Retrofit service and turns each
 * HTTP result into one call on the caller's ApiCallback: success, onErrorResponse, onTrackedError,
 * onFailure or onCancelled. Both methods build a request stamped with getLocale and getRequestId
 * from BaseRepository and enqueue it. On a server 739 error, each method re-runs itself on an IO
 * coroutine after a delay. generateOtp also handles an expired session by handing control to
 * reloginOrRefresh and starting again when that listener's onRetry fires. A successful login
 * writes the returned id, message key, encrypted password and session id into PrefUtils and clears
 * AppConfig.pendingLoginId.
 */
package my.yes.myyes4g.repository

import api.ApiCallback
import api.RequestListener
import api.TrackedException
import config.AppConfig
import crypto.TextCipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.ViewUtils
import my.yes.myyes4g.webservices.request.ytlservice.generateotp.RequestDoGenerateOtp
import my.yes.myyes4g.webservices.request.ytlservice.login.RequestLogin
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp
import my.yes.myyes4g.webservices.response.ytlservice.login.ResponseLogin
import my.yes.yes4g.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fields of its own; everything kept between calls lives in PrefUtils and AppConfig.
 */
class LoginRepository : BaseRepository() {

    /**
     * Formats the given id or number with ViewUtils.formatMsisdn and asks the server for an OTP.
     * The outcome arrives asynchronously, possibly after automatic repeats, and each repeat builds
     * a fresh request.
     */
    fun generateOtp(yesIDOrNumber: String, apiResponse: ApiCallback) {
        val requestDoGenerateOtp = RequestDoGenerateOtp().apply {
            locale = getLocale()
            requestId = getRequestId()
            msisdn = ViewUtils.formatMsisdn(yesIDOrNumber)
        }
        MyYes4G.app.apiService.doGenerateOTP(requestDoGenerateOtp)
            .enqueue(object : Callback<ResponseDoGenerateOtp> {
                override fun onFailure(call: Call<ResponseDoGenerateOtp>, throwable: Throwable) {
                    // Transport-level failures, such as no network, a timeout or a body Retrofit
                    // cannot convert, go straight to the caller without any retry.
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(
                    call: Call<ResponseDoGenerateOtp>,
                    response: Response<ResponseDoGenerateOtp>,
                ) {
                    try {
                        // The error body is read once, up front, because an OkHttp response body
                        // can be consumed only once. Both the session check and the final fallback
                        // parse reuse this string. For successful responses errorBody is null,
                        // which gives an empty string.
                        val errorBodyString = response.errorBody()?.string() ?: ""
                        // Only a 401 whose body passes isSessionExpiredMscare is handed to
                        // reloginOrRefresh; any other 401 falls through to the later branches.
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                            reloginOrRefresh(object : RequestListener {
                                override fun onFailure(throwable: Throwable) {
                                    apiResponse.onFailure(throwable)
                                }

                                override fun onRetry() {
                                    // Calling generateOtp again rebuilds the request from scratch,
                                    // so the repeat carries a new request id and the current
                                    // locale.
                                    generateOtp(yesIDOrNumber, apiResponse)
                                }

                                override fun onTrackedError(trackException: TrackedException) {
                                    apiResponse.onTrackedError(trackException)
                                }

                                // A relogin outcome with no specific error is mapped to code -1
                                // with the generic localized message, the same shape the later
                                // branches use.
                                override fun onUnknownError() {
                                    apiResponse.onErrorResponse(
                                        ResponseErrorBody(
                                            "-1",
                                            MyYes4G.app.getString(R.string.alert_something_wentwrong)
                                        )
                                    )
                                }

                                override fun onCancelled() {
                                    apiResponse.onCancelled()
                                }
                            }, true)
                            return
                        } else if (response.code() == 200 && response.body() != null &&
                            response.body()!!.responseCode.equals("0", true)
                        ) {
                            apiResponse.success(response.body())
                            return
                        } else if (response.body()?.responseCode.equals("-1", true) &&
                            isMscare739Error(response.body()?.errorCode)
                        ) {
                            // Wait, then retry the request in the background
                            CoroutineScope(Dispatchers.IO).launch {
                                // This check comes before the generic -1 branch and ignores the
                                // status code, so a 739 error code takes precedence over the
                                // display message. The repeat runs on a new IO coroutine not tied
                                // to any lifecycle, and it recurs for as long as the server keeps
                                // answering with this error.
                                CoroutineDelay.delay2s()
                                generateOtp(yesIDOrNumber, apiResponse)
                            }
                            return
                        } else if (response.code() == 200 && response.body() != null &&
                            response.body()!!.responseCode.equals(
                                "-1",
                                true
                            )
                        ) {
                            // Any other -1 answer with status 200 passes on the server's own
                            // displayResponseMessage rather than the generic text.
                            val displayResponseMessage =
                                response.body()!!.displayResponseMessage
                            apiResponse.onErrorResponse(
                                ResponseErrorBody(
                                    "-1",
                                    displayResponseMessage
                                )
                            )
                            return
                        } else {
                            // Everything else, such as non-200 codes or a 200 with a null body or
                            // an unexpected responseCode, is parsed from the raw error body
                            // captured above.
                            val responseErrorBody = MyYes4G.app.gson.fromJson(
                                errorBodyString,
                                ResponseErrorBody::class.java
                            )
                            apiResponse.onErrorResponse(responseErrorBody)
                            return
                        }
                    } catch (ex: Exception) {
                        // An exception while inspecting the response, including a JSON parse
                        // error, is reported with the serialized response body attached for
                        // tracing.
                        apiResponse.onTrackedError(
                            TrackedException(
                                ex,
                                MyYes4G.app.gson.toJson(response.body())
                            )
                        )
                        ex.printStackTrace()
                    }
                }
            })
    }

    /**
     * login action start
     * @param yesID: loginId
     */
    fun login2(
        yesID: String,
        password: String,
        apiResponse: ApiCallback,
    ) {
        // authenticationType is whatever value was last saved under authentication_type, and
        // isSessionRefresh is always false on this path.
        val requestLogin = RequestLogin().apply {
            authenticationType = PrefUtils.getString2(MyYes4G.app, "authentication_type")
            requestId = getRequestId()
            locale = getLocale()
            isSessionRefresh = false
            msisdn = ViewUtils.formatMsisdn(yesID)
            this.password = password
        }
        MyYes4G.app.apiService.login(requestLogin).enqueue(object : Callback<ResponseLogin> {
            override fun onFailure(call: Call<ResponseLogin>, throwable: Throwable) {
                apiResponse.onFailure(throwable)
            }

            override fun onResponse(
                call: Call<ResponseLogin>,
                response: Response<ResponseLogin>?
            ) {
                try {
                    // Retrofit's callback here declares response as nullable, so a missing
                    // response is treated as an unknown error with the generic message.
                    if (response == null) {
                        apiResponse.onErrorResponse(
                            ResponseErrorBody(
                                "-1",
                                MyYes4G.app.getString(R.string.alert_something_wentwrong)
                            )
                        )
                        return
                    } else if (response.body() != null && response.body()?.responseCode.equals(
                            "0",
                            ignoreCase = true
                        ) &&
                        response.code() == 200 &&
                        response.body()?.isLoginStatus!!
                    ) {
                        // Success needs responseCode 0, HTTP 200 and isLoginStatus true. The
                        // msisdn saved under both display_pre_entered_login_id and yesid is the
                        // one the server returned, not the raw yesID passed in.
                        PrefUtils.putString(
                            MyYes4G.app,
                            "display_pre_entered_login_id",
                            response.body()?.msisdn
                        )
                        PrefUtils.putString(
                            MyYes4G.app,
                            "yesid",
                            response.body()?.msisdn
                        )

                        PrefUtils.putString(
                            MyYes4G.app,
                            "message_key",
                            response.body()?.messageKey
                        )
                        // The password is stored encrypted
                        PrefUtils.putString(
                            MyYes4G.app,
                            "user_ac",
                            TextCipher.encrypt(GeneralUtils.decrypt(";v7c#Pb0}rx;"), password)
                        )

                        // session_id is the last preference written. pendingLoginId is then
                        // cleared before the caller is told, so success handlers can already read
                        // every saved value from PrefUtils.
                        PrefUtils.putString(
                            MyYes4G.app,
                            "session_id",
                            response.body()?.sessionId
                        )
                        AppConfig.pendingLoginId = ""
                        apiResponse.success(response.body())
                        return
                    } else if (response.code() == 401) {
                        // Unlike generateOtp, a 401 on login never goes to reloginOrRefresh; its
                        // error body is parsed and handed to the caller directly.
                        val errorResponse = response.errorBody()?.string() ?: ""
                        val responseErrorBody = MyYes4G.app.gson.fromJson(
                            errorResponse,
                            ResponseErrorBody::class.java
                        )
                        apiResponse.onErrorResponse(responseErrorBody)
                        return
                    } else if (response.body()?.responseCode.equals("-1", true) &&
                        isMscare739Error(response.body()?.errorCode)
                    ) {
                        // Wait, then retry the login in the background
                        CoroutineScope(Dispatchers.IO).launch {
                            // Same delayed background repeat as in generateOtp, reusing the
                            // original yesID and password.
                            CoroutineDelay.delay2s()
                            login2(yesID, password, apiResponse)
                        }
                        return
                    } else {
                        // Every other outcome, including a 200 with isLoginStatus false, records
                        // the attempted id in AppConfig.pendingLoginId and reports only the
                        // generic message, discarding any server text.
                        AppConfig.pendingLoginId = yesID
                        apiResponse.onErrorResponse(
                            ResponseErrorBody(
                                "-1",
                                MyYes4G.app.getString(R.string.alert_something_wentwrong)
                            )
                        )
                        return
                    }
                } catch (ex: Exception) {
                    // response may be null here. Gson then serializes the missing body as the text
                    // null.
                    apiResponse.onTrackedError(
                        TrackedException(
                            ex,
                            MyYes4G.app.gson.toJson(response?.body())
                        )
                    )
                    ex.printStackTrace()
                }
            }
        })
    }
}
