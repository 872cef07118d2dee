/*
 * Sends the login, TAC and password-reset requests to the YTL service and reports each outcome
 * through three lambdas the caller supplies. Each method fills a request with a new request id and
 * the locale, then enqueues it with Retrofit. Only HTTP 200 with responseCode "0" counts as
 * success, and login also needs isLoginStatus. Any other answer goes through errorOf to onError,
 * and a call that gets no answer goes to onFailure. Login alone changes shared state: preferences
 * and SessionManager are updated before onSuccess runs, so the caller already sees the new
 * session.
 */
package unnamed

import com.google.gson.JsonSyntaxException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import my.yes.myyes4g.webservices.request.ytlservice.generateotp.RequestDoGenerateOtp
import my.yes.myyes4g.webservices.request.ytlservice.login.RequestLogin
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp
import my.yes.myyes4g.webservices.response.ytlservice.login.ResponseLogin
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Logs in (with a password or a TAC), asks for a TAC and for a password reset. A successful login stores the session:
 * the YES ID, the session id and the message key, and selects the YES ID's account.
 */
class LoginRepository : BaseRepository() {

    fun callLoginAPI(
        loginId: String,
        password: String,
        onSuccess: (ResponseLogin) -> Unit,
        onError: (ResponseErrorBody) -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        val request = RequestLogin()
        request.requestId = generateRequestId()
        request.locale = getLocale()
        // The authentication type is read from preferences each time the call is made, so a value
        // stored later affects only later logins.
        request.authenticationType = PrefUtils.readString(MyYes4G.instance, "authentication_type")
        request.sessionRefresh = false
        request.msisdn = loginId
        request.password = password
        MyYes4G.instance!!.ytlServiceAPIList.login(request).enqueue(object : Callback<ResponseLogin> {
            override fun onResponse(call: Call<ResponseLogin>, response: Response<ResponseLogin>) {
                val body = response.body()
                // All four checks must pass. An HTTP 200 whose body has responseCode "0" but
                // isLoginStatus false still goes to onError, carrying the body's
                // displayResponseMessage.
                if (response.code() == 200 && body != null && body.responseCode == "0" && body.isLoginStatus) {
                    PrefUtils.saveString(MyYes4G.instance, "display_pre_entered_login_id", body.msisdn)
                    // The msisdn the server returns, not the loginId the user typed, becomes both
                    // the pre-filled login id and the yesid.
                    PrefUtils.saveString(MyYes4G.instance, "yesid", body.msisdn)
                    PrefUtils.saveString(MyYes4G.instance, "message_key", body.messageKey)
                    PrefUtils.saveString(MyYes4G.instance, "session_id", body.sessionId)
                    SessionManager.getInstance().selectYesId(body.msisdn, false)
                    onSuccess(body)
                } else {
                    onError(errorOf(response, body?.displayResponseMessage))
                }
            }

            // This one-argument onFailure is the caller's lambda, not the two-argument override it
            // sits in, so Retrofit's network or conversion failures go straight to the caller.
            override fun onFailure(call: Call<ResponseLogin>, t: Throwable) = onFailure(t)
        })
    }

    fun callDoGenerateOTPAPI(
        loginId: String,
        onSuccess: (ResponseDoGenerateOtp) -> Unit,
        onError: (ResponseErrorBody) -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        val request = RequestDoGenerateOtp()
        request.requestId = generateRequestId()
        request.locale = getLocale()
        request.msisdn = loginId
        MyYes4G.instance!!.ytlServiceAPIList.doGenerateOTP(request).enqueue(object : Callback<ResponseDoGenerateOtp> {
            override fun onResponse(call: Call<ResponseDoGenerateOtp>, response: Response<ResponseDoGenerateOtp>) {
                val body = response.body()
                // Unlike login, no login status is checked here: responseCode "0" alone counts as
                // a sent TAC.
                if (response.code() == 200 && body != null && body.responseCode == "0") {
                    onSuccess(body)
                } else {
                    onError(errorOf(response, body?.displayResponseMessage))
                }
            }

            override fun onFailure(call: Call<ResponseDoGenerateOtp>, t: Throwable) = onFailure(t)
        })
    }

    /** Asks the server to send the password-reset link of the login id's account. */
    fun callNotifyResetPasswordAPI(
        loginId: String,
        onSuccess: (BaseResponse) -> Unit,
        onError: (ResponseErrorBody) -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        val request = BaseRequestYTLService()
        request.requestId = generateRequestId()
        request.locale = getLocale()
        request.msisdn = loginId
        MyYes4G.instance!!.ytlServiceAPIList.notifyResetPassword(request).enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                val body = response.body()
                if (response.code() == 200 && body != null && body.responseCode == "0") {
                    onSuccess(body)
                } else {
                    onError(errorOf(response, body?.displayResponseMessage))
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) = onFailure(t)
        })
    }

    /** The server's error: from the error body of a refused call if it is JSON, else the message of the body. */
    private fun errorOf(response: Response<*>, message: String?): ResponseErrorBody {
        // string() reads the error body once; Retrofit gives no error body when the HTTP code is a
        // success.
        val errorBody = response.errorBody()?.string()
        if (!errorBody.isNullOrEmpty()) {
            try {
                // Malformed JSON throws JsonSyntaxException, which is caught so that the fallback
                // below is used instead.
                return MyYes4G.instance!!.gson.fromJson(errorBody, ResponseErrorBody::class.java)
            } catch (e: JsonSyntaxException) {
            }
        }
        // For example, an HTTP 200 with responseCode "5" has no error body, so the result is code
        // "-1" with the body's displayResponseMessage. An HTTP 500 with an empty error body and no
        // parsed body gives "-1" with a null message.
        return ResponseErrorBody("-1", message)
    }
}
