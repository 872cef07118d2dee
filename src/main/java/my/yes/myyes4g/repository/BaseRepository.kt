/*
 * Shared base for repositories: builds bodies and headers for the token, basic-auth and login
 * requests, and classifies error bodies returned by the services. callSCRMTokenAPI runs its token
 * call inside the calling coroutine and stores the access token in preferences. The other request
 * builders queue their call and hand the result to ResponseHandler, ApiCallback or
 * CashOutOtpCallbackAdapter. Each request object built here takes its request id from
 * generateRequestId and its locale from getLocale. The error checkers parse a JSON string into
 * ResponseErrorBody and compare its fields through StringUtils.equalsIgnoreCase.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.request.ytlservice.baseauth.RequestYOSBaseAuth
import my.yes.myyes4g.webservices.request.ytlservice.login.RequestLogin
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.token.ResponseToken
import retrofit2.Response
import unnamed.ApiCallback
import unnamed.CommonUtils
import unnamed.Handler
import unnamed.ResponseHandler
import unnamed.ResultCallback
import unnamed.SessionManager
import unnamed.StringUtils
import unnamed.TextCodec
import unnamed.ViewUtils
import java.util.UUID

abstract class BaseRepository {
    /**
     * Each repository instance keeps the SessionManager instance obtained when it is constructed.
     */
    val disposables: SessionManager? = SessionManager.getInstance()

    /**
     * Fetches a client-credentials token and saves its access token under "apigw_token_scrm". It
     * returns true only when the status is 200, the response is successful and a body exists. It
     * returns false in every other case, including when any exception is thrown.
     */
    suspend fun callSCRMTokenAPI(): Boolean {
        return try {
            val tokenBodyMap = HashMap<String, String>().apply {
                put("client_id", TextCodec.encode("".replace("[^a-zA-Z0-9]".toRegex(), ""), ""))
                put("grant_type", "client_credentials")
            }
            val tokenHeaderMap = HashMap<String, String>().apply {
                put("User-Agent", "Android : 2.0.533")
                // Picks the apikey header by comparing the configured service URL with the listed
                // one, ignoring case.
                if (MyYes4G.ytlServiceUrl.equals("https://openapi.carrier.example/app", ignoreCase = true)) {
                    put("apikey", TextCodec.encode("".replace("[^a-zA-Z0-9]".toRegex(), ""), ""))
                } else {
                    put("apikey", TextCodec.encode("".replace("[^a-zA-Z0-9]".toRegex(), ""), ""))
                }
            }

            val rtokenResponse: Response<*> = MyYes4G.instance.tokenApi.getTokenForSCRM(tokenHeaderMap, tokenBodyMap)
            if (rtokenResponse.code() == 200 && rtokenResponse.isSuccessful && rtokenResponse.body() != null) {
                // The body is cast to ResponseToken, and its accessToken is passed to PrefUtils as
                // is, even when null.
                PrefUtils.saveString(
                    MyYes4G.instance,
                    "apigw_token_scrm",
                    (rtokenResponse.body() as ResponseToken?)?.accessToken
                )
                // This returns from callSCRMTokenAPI itself, so the false after the if is reached
                // only when one of the checks fails.
                return true
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    companion object {

        /**
         * Sends a basic-auth request with app version "1.0", the current locale and a fresh
         * request id. The call is queued and this method returns at once; the outcome reaches
         * handler through ResponseHandler.
         */
        @JvmStatic
        fun requestYosBasicAuth(baseRepository: BaseRepository, handler: Handler?) {
            val requestYOSBaseAuth = RequestYOSBaseAuth()
            requestYOSBaseAuth.appVersion = "1.0"
            requestYOSBaseAuth.locale = getLocale()
            requestYOSBaseAuth.requestId = generateRequestId()

            val call = MyYes4G.instance.yosServiceAPIList.getYosBasicAuth(requestYOSBaseAuth)
            call.enqueue(ResponseHandler(handler, 18))
        }

        /**
         * Logs in again with the stored "yesid" value as msisdn and the stored "user_ac" value,
         * run through TextCodec.encode, as password, marking the request as a session refresh. The
         * queued result goes to CashOutOtpCallbackAdapter together with handler and
         * baseRepository.
         */
        @JvmStatic
        fun reLogin(baseRepository: BaseRepository, handler: Handler?) {
            val requestLogin = RequestLogin()
            requestLogin.requestId = generateRequestId()
            requestLogin.locale = getLocale()
            requestLogin.authenticationType = "password"
            requestLogin.sessionRefresh = true
            requestLogin.msisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
            requestLogin.password = TextCodec.encode(
                "".replace("[^a-zA-Z0-9]".toRegex(), ""),
                PrefUtils.readString(MyYes4G.instance, "user_ac")
            )

            val call = MyYes4G.instance.ytlServiceAPIList.login(requestLogin)
            call.enqueue(CashOutOtpCallbackAdapter(0, handler, baseRepository))

        }

        /**
         * Queues a client-credentials token request built the same way as in callSCRMTokenAPI.
         * Unlike that method, it stores nothing itself and hands the response to callback through
         * ApiCallback.
         */
        @JvmStatic
        fun requestToken(callback: ResultCallback) {
            val body = HashMap<String, String>().apply {
                put("client_id", TextCodec.encode("".replace("[^a-zA-Z0-9]".toRegex(), ""), ""))
                put("grant_type", "client_credentials")
            }
            val header = HashMap<String, String>().apply {
                put("User-Agent", "Android : 2.0.533")
                if (MyYes4G.ytlServiceUrl.equals("https://openapi.carrier.example/app", ignoreCase = true)) {
                    put("apikey", TextCodec.encode("".replace("[^a-zA-Z0-9]".toRegex(), ""), ""))
                } else {
                    put("apikey", TextCodec.encode("".replace("[^a-zA-Z0-9]".toRegex(), ""), ""))
                }
            }

            MyYes4G.instance.tokenApi.getToken(header, body).enqueue(ApiCallback(callback, 1))
        }

        /** A gateway token fetched again, then the callback's task run (RetryTask): requestTokenAlt under the callers' name. */
        @JvmStatic
        fun execute(callback: ResultCallback) = requestTokenAlt(callback)

        /**
         * Builds and queues the same token request as requestToken, with the same ApiCallback
         * wrapping.
         */
        @JvmStatic
        fun requestTokenAlt(callback: ResultCallback) {
            val body = HashMap<String, String>().apply {
                put("client_id", TextCodec.encode("".replace("[^a-zA-Z0-9]".toRegex(), ""), ""))
                put("grant_type", "client_credentials")
            }
            val header = HashMap<String, String>().apply {
                put("User-Agent", "Android : 2.0.533")
                if (MyYes4G.ytlServiceUrl.equals("https://openapi.carrier.example/app", ignoreCase = true)) {
                    put("apikey", TextCodec.encode("".replace("[^a-zA-Z0-9]".toRegex(), ""), ""))
                } else {
                    put("apikey", TextCodec.encode("".replace("[^a-zA-Z0-9]".toRegex(), ""), ""))
                }
            }

            MyYes4G.instance.tokenApi.getToken(header, body).enqueue(ApiCallback(callback, 1))
        }

        /**
         * First 8 characters of a random UUID followed by a timestamp, taken from the synced
         * network time when available.
         */
        @JvmStatic
        fun generateRequestId(): String {
            // The timestamp source is tried in order: the lifecycle observer's nowSafely time once
            // it is initialized, then CommonUtils.cachedTimestamp if not empty, then the device
            // clock. A UUID string starts with eight hex digits before its first hyphen, so a UUID
            // such as 3f2a9c1d-... gives the prefix 3f2a9c1d.
            return try {
                val requestId = UUID.randomUUID().toString().substring(0, 8) + (if (MyYes4G.instance.lifecycleObserver.initialized()) CommonUtils.formatTimestamp(MyYes4G.instance.lifecycleObserver.nowSafely().time) else if (CommonUtils.cachedTimestamp.isNotEmpty()) CommonUtils.cachedTimestamp else CommonUtils.formatTimestamp(System.currentTimeMillis()))
                requestId
            } catch (e: Exception) {
                e.printStackTrace()
                // On any exception the id falls back to the timestamp alone, with no random
                // prefix.
                if (CommonUtils.cachedTimestamp.isNotEmpty()) CommonUtils.cachedTimestamp else CommonUtils.formatTimestamp(System.currentTimeMillis())
            }

        }

        /** Maps the saved app language to the locale code sent to the API. */
        @JvmStatic
        fun getLocale(): String {
            // Example: a saved "ms" returns "my", a saved "zh" or "bn" returns "en", and any other
            // value, such as "en", is returned as stored.
            return if (ViewUtils.prefEquals(
                    MyYes4G.instance,
                    MyYes4G.instance,
                    "default_language",
                    "ms",
                    true
                )
            ) {
                "my"
            } else if (ViewUtils.prefEquals(
                    MyYes4G.instance,
                    MyYes4G.instance,
                    "default_language",
                    "zh",
                    true
                ) || ViewUtils.prefEquals(
                    MyYes4G.instance,
                    MyYes4G.instance,
                    "default_language",
                    "bn",
                    true
                )
            ) {
                "en"
            } else {
                // Whatever PrefUtils.readString returns for the key passes through unchanged.
                PrefUtils.readString(MyYes4G.instance, "default_language")
            }
        }

        /**
         * Returns false for a null or empty message without parsing it. Otherwise it returns true
         * when the parsed exp is "token expired" or the parsed message is "Invalid Authorization
         * format".
         */
        @JvmStatic
        fun isTokenExpired(msg: String?): Boolean {
            if (!TextUtils.isEmpty(msg)) {
                val errorBody = MyYes4G.instance.gson.fromJson(msg, ResponseErrorBody::class.java)
                return StringUtils.equalsIgnoreCase(errorBody.exp, "token expired", true)
                    || StringUtils.equalsIgnoreCase(errorBody.message, "Invalid Authorization format", true)
            }
            return false
        }

        /**
         * True only when the parsed errorCode matches "EKYC0004". A null or empty error returns
         * false before any parsing.
         */
        @JvmStatic
        fun isEkycError(error: String?): Boolean {
            if (TextUtils.isEmpty(error)) {
                return false
            }
            return StringUtils.equalsIgnoreCase(MyYes4G.instance.gson.fromJson(error, ResponseErrorBody::class.java).errorCode, "EKYC0004", true)
        }


        /**
         * Applies the same two checks as isTokenExpired, so both methods give the same answer for
         * every input.
         */
        @JvmStatic
        fun isTokenExpiredOrInvalid(msg: String?): Boolean {
            if (!TextUtils.isEmpty(msg)) {
                val responseErrorBody = MyYes4G.instance.gson.fromJson(msg, ResponseErrorBody::class.java)
                return StringUtils.equalsIgnoreCase(responseErrorBody.exp, "token expired", true)
                    || StringUtils.equalsIgnoreCase(responseErrorBody.message, "Invalid Authorization format", true)
            }
            return false
        }

        /**
         * Adds errorCode "MSCARE103" to the token-expired and invalid-format checks; a match on
         * any one of them gives true.
         */
        @JvmStatic
        fun isScareAuthError(msg: String?): Boolean {
            if (!TextUtils.isEmpty(msg)) {
                val errorBody = MyYes4G.instance.gson.fromJson(msg, ResponseErrorBody::class.java)
                return StringUtils.equalsIgnoreCase(errorBody.errorCode, "MSCARE103", true)
                    || StringUtils.equalsIgnoreCase(errorBody.exp, "token expired", true)
                    || StringUtils.equalsIgnoreCase(errorBody.message, "Invalid Authorization format", true)
            }
            return false
        }

        /**
         * Follows the same pattern as isScareAuthError, with "MYOS103" as the extra error code.
         */
        @JvmStatic
        fun isMyosAuthError(msg: String?): Boolean {
            if (!TextUtils.isEmpty(msg)) {
                val errorBody = MyYes4G.instance.gson.fromJson(msg, ResponseErrorBody::class.java)
                return StringUtils.equalsIgnoreCase(errorBody.errorCode, "MYOS103", true)
                    || StringUtils.equalsIgnoreCase(errorBody.exp, "token expired", true)
                    || StringUtils.equalsIgnoreCase(errorBody.message, "Invalid Authorization format", true)
            }
            return false
        }

        /**
         * Compares a bare code string against "MSCARE739", not a JSON body, so nothing is parsed
         * here.
         */
        @JvmStatic
        fun isScareCode739(code: String?): Boolean {
            return StringUtils.equalsIgnoreCase(code, "MSCARE739", true)
        }

        /**
         * Works like isScareCode739, but for "MYOS735".
         */
        @JvmStatic
        fun isMyosCode735(code: String?): Boolean {
            return StringUtils.equalsIgnoreCase(code, "MYOS735", true)
        }
    }
}
