/*
 * Sends five self-care requests through the app's YTL API service with Retrofit's enqueue, and
 * maps each HTTP response onto the ApiCallback passed in. Every method follows the same path: the
 * arguments go to a service method, the call runs asynchronously, and onResponse tests its cases
 * in a fixed order. First comes session expiry on 401, then success on 200 with responseCode "0",
 * then the 739 error handed to a retry coroutine, then a 200 with responseCode "-1", and finally
 * the raw error body. On expiry, reloginOrRefresh gets a callback object that holds apiResponse,
 * this repository and the original arguments, so the request data outlives the first attempt. No
 * state is kept in the repository between calls.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import bm.ApiCallback
import bm.TrackedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.changepassword.ResponseChangePassword
import my.yes.myyes4g.webservices.response.ytlservice.changeprebookedroamingpass.ResponseChangePreBookedRoamingPassDate
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.ResponseGetTargetConversionPlanList
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplanlistdetails.ResponseGetTargetConversionPlanListDetails
import my.yes.myyes4g.webservices.response.ytlservice.gowithyesnumber.ResponseGoWithYesNumber
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import zi.p0_2

// Each call reports success, an error body or a failure through ApiCallback.
class MobileSelfCareRepository : BaseRepository() {

    /**
     * Results come back only through apiResponse, because the request is enqueued and this method
     * returns at once. planList is untyped (List<*>) and nullable, and the same reference goes to
     * both the relogin callback and the retry handler.
     */
    fun callGetTargetConversionPlanListDetailsAPI(
        yesId: String?,
        planType: String?,
        planList: List<*>?,
        apiResponse: ApiCallback
    ) {
        // Because the call is enqueued, onFailure and onResponse run later on Retrofit's callback
        // executor, which on Android is the main thread by default.
        MyYes4G.getInstance().getYtlApiService().getTargetConversionPlanListDetails(
            d2(
                yesId, planType, planList
            )
        )
            .enqueue(object : Callback<ResponseGetTargetConversionPlanListDetails> {
                // Retrofit calls this when no HTTP response was obtained, such as a network error
                // or timeout, so none of the branches in onResponse run and no relogin or retry is
                // tried.
                override fun onFailure(call: Call<ResponseGetTargetConversionPlanListDetails>, throwable: Throwable) {
                    apiResponse.onUnexpectedError(throwable)
                }

                // The first matching branch wins. A 401 that is judged an expired session never
                // reaches the success check, and a "-1" with a 739 error code is taken by the
                // retry branch before the plain "-1" branch can report it.
                override fun onResponse(call: Call<ResponseGetTargetConversionPlanListDetails>, response: Response<ResponseGetTargetConversionPlanListDetails>) {
                    // Any exception in this block reaches the catch below, including a malformed
                    // error body in the final Gson parse or an exception thrown by an ApiCallback
                    // method. The last else handles everything unmatched, for example a 500, by
                    // parsing errorBodyString as ResponseErrorBody. If errorBodyString is still
                    // empty, Gson returns null for empty input, and onErrorBody receives that
                    // null.
                    try {
                        // Starts empty so the expiry check and the final parse always get a
                        // string; Retrofit only supplies an error body for non-2xx responses.
                        var errorBodyString = ""
                        val errorBody = response.errorBody()
                        if (errorBody != null)
                            // string() reads and closes the stream, so it can only be consumed
                            // once; saving the text lets the expiry check and the fallback parse
                            // share it.
                            errorBodyString = errorBody.string()
                        // Both conditions must hold. A 401 that isSessionExpiredMscare does not
                        // recognise falls through, and because body() is null on a 401 it ends in
                        // the final error-body parse.
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                            // The callback object keeps every request argument plus apiResponse
                            // and this repository for use once reloginOrRefresh is done.
                            // needForgetPass is false here, as in every method of this class.
                            reloginOrRefresh(
                                ConversionPlanListDetailsCallback(
                                    apiResponse = apiResponse,
                                    mobileSelfCareRepository = this@MobileSelfCareRepository,
                                    yesId = yesId,
                                    planType = planType,
                                    planList = planList,
                                ),
                                needForgetPass = false
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetTargetConversionPlanListDetails).responseCode.equals("0", ignoreCase = true))
                            // Success needs status 200, a non-null body and responseCode "0"
                            // together. A 201 with responseCode "0" does not match, has no error
                            // body, and ends in the final branch.
                            apiResponse.success(response.body())
                        else if (response.body() != null && (response.body() as ResponseGetTargetConversionPlanListDetails?)?.responseCode.equals("-1", ignoreCase = true) && isMscare739Error((response.body() as ResponseGetTargetConversionPlanListDetails?)?.errorCode)) {
                            // This error code is handled in a background coroutine
                            CoroutineScope(p0_2.b()).launch {
                                // This branch checks for a non-null body but not the status code,
                                // and Retrofit only gives a body on 2xx. A null responseCode makes
                                // the safe-call equals false and skips the branch. The outcome is
                                // left to handleConversionPlanListDetailsRetry, which gets
                                // apiResponse and the original arguments, and this callback
                                // reports nothing more. The scope is created for each call and not
                                // stored, so nothing in this class cancels the launched job.
                                handleConversionPlanListDetailsRetry(
                                    this@MobileSelfCareRepository,
                                    yesId,
                                    planType,
                                    planList,
                                    apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetTargetConversionPlanListDetails).responseCode.equals("-1", ignoreCase = true)) {
                            // TextUtils.isEmpty is true for both null and "", so either one falls
                            // back to "-1". For example, a body with responseCode "-1" and
                            // errorCode "" produces ResponseErrorBody("-1",
                            // displayResponseMessage).
                            val errorCode =
                                if (!TextUtils.isEmpty((response.body() as ResponseGetTargetConversionPlanListDetails).errorCode))
                                    (response.body() as ResponseGetTargetConversionPlanListDetails).errorCode
                                else
                                    "-1"
                            // displayResponseMessage is passed on as is, even when null or empty;
                            // no fallback text is supplied here.
                            val errorMessage =
                                (response.body() as ResponseGetTargetConversionPlanListDetails).displayResponseMessage
                            // A failure reported inside a 200 reply is delivered through
                            // onErrorBody with the same type as an HTTP error, so callers handle
                            // both kinds in one place.
                            apiResponse.onErrorBody(
                                ResponseErrorBody(
                                    errorCode,
                                    errorMessage
                                )
                            )
                        } else
                            apiResponse.onErrorBody(
                                MyYes4G.getInstance().getGson().fromJson(
                                    errorBodyString,
                                    ResponseErrorBody::class.java
                                )
                            )
                    } catch (e: Exception) {
                        // The exception is tracked together with the body serialized by Gson. When
                        // body() is null, as on every non-2xx response, toJson gives the text
                        // "null", and the saved error body text is not included.
                        apiResponse.onTrackedError(
                            TrackedException(
                                e,
                                MyYes4G.getInstance().getGson().toJson(response.body())
                            )
                        )
                        // Logging happens after apiResponse has already been told, so the callback
                        // outcome does not depend on it.
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * oldPassword and newPassword are non-null here and are forwarded unchanged into the request,
     * the relogin callback and the retry handler. isForceChange travels the same way and is never
     * read in this class.
     */
    fun callChangePasswordAPI(
        isForceChange: Boolean,
        newPassword: String,
        oldPassword: String,
        apiResponse: ApiCallback
    ) {
        // Same enqueue flow as the conversion plan details call; only the response type and the
        // carried arguments differ.
        MyYes4G.getInstance().getYtlApiService().changePassword(p1(isForceChange, newPassword, oldPassword))
            .enqueue(object : Callback<ResponseChangePassword> {
                override fun onFailure(call: Call<ResponseChangePassword>, throwable: Throwable) {
                    // A transport failure ends the call here, and the password change is neither
                    // retried nor sent to relogin.
                    apiResponse.onUnexpectedError(throwable)
                }

                override fun onResponse(call: Call<ResponseChangePassword>, response: Response<ResponseChangePassword>) {
                    try {
                        var errorBodyString = ""
                        val errorBody = response.errorBody()
                        if (errorBody != null)
                            // Read once, because the stream cannot be read a second time for the
                            // fallback parse.
                            errorBodyString = errorBody.string()
                        // On an expired session ChangePasswordCallback keeps both passwords in
                        // memory until reloginOrRefresh uses or drops it.
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                            reloginOrRefresh(
                                ChangePasswordCallback(
                                    apiResponse = apiResponse,
                                    mobileSelfCareRepository = this@MobileSelfCareRepository,
                                    isForceChange = isForceChange,
                                    newPassword = newPassword,
                                    oldPassword = oldPassword,
                                ),
                                needForgetPass = false
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseChangePassword).responseCode.equals("0", ignoreCase = true))
                            // The whole ResponseChangePassword goes to success; a 200 whose
                            // responseCode is anything but "0" or "-1", such as "1", matches no
                            // earlier branch and reaches the error-body parse with an empty
                            // string.
                            apiResponse.success(response.body())
                        else if (response.body() != null && (response.body() as ResponseChangePassword?)?.responseCode.equals("-1", ignoreCase = true) && isMscare739Error((response.body() as ResponseChangePassword?)?.errorCode)) {
                            // This error code is handled in a background coroutine
                            CoroutineScope(p0_2.b()).launch {
                                // This receives the same three arguments as the original request,
                                // so whatever request the retry makes uses the same passwords and
                                // force flag.
                                handleChangePasswordRetry(
                                    this@MobileSelfCareRepository,
                                    isForceChange,
                                    newPassword,
                                    oldPassword,
                                    apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseChangePassword).responseCode.equals("-1", ignoreCase = true)) {
                            // For example, responseCode "-1" with errorCode "abc" reports "abc",
                            // while errorCode null reports "-1".
                            val errorCode =
                                if (!TextUtils.isEmpty((response.body() as ResponseChangePassword).errorCode))
                                    (response.body() as ResponseChangePassword).errorCode
                                else
                                    "-1"
                            val errorMessage =
                                (response.body() as ResponseChangePassword).displayResponseMessage
                            // The server's message is forwarded so the caller can show it; nothing
                            // in this branch inspects the error code further.
                            apiResponse.onErrorBody(
                                ResponseErrorBody(
                                    errorCode,
                                    errorMessage
                                )
                            )
                        } else
                            apiResponse.onErrorBody(
                                MyYes4G.getInstance().getGson().fromJson(
                                    errorBodyString,
                                    ResponseErrorBody::class.java
                                )
                            )
                    } catch (e: Exception) {
                        // Body text from a password response is serialized into the tracked
                        // exception as is.
                        apiResponse.onTrackedError(
                            TrackedException(
                                e,
                                MyYes4G.getInstance().getGson().toJson(response.body())
                            )
                        )
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Unlike the other methods, yesId, currentPlanType and currentPlanName are non-null String,
     * while esim is a nullable Boolean. All four are forwarded unchanged to the service, the
     * relogin callback and the retry handler.
     */
    fun callGetTargetConversionPlanListV1API(
        yesId: String,
        currentPlanType: String,
        currentPlanName: String,
        esim: Boolean?,
        apiResponse: ApiCallback
    ) {
        // The response type is ResponseGetTargetConversionPlanList, which is a different type from
        // the one the details call uses.
        MyYes4G.getInstance()
            .getYtlApiService().getTargetConversionPlanListV1(e2(yesId, currentPlanType, currentPlanName, esim))
            .enqueue(object : Callback<ResponseGetTargetConversionPlanList> {
                override fun onFailure(call: Call<ResponseGetTargetConversionPlanList>, throwable: Throwable) {
                    // Failures before any HTTP response skip the 401 and 739 handling entirely.
                    apiResponse.onUnexpectedError(throwable)
                }

                override fun onResponse(call: Call<ResponseGetTargetConversionPlanList>, response: Response<ResponseGetTargetConversionPlanList>) {
                    try {
                        var errorBodyString = ""
                        val errorBody = response.errorBody()
                        if (errorBody != null)
                            // An error body only exists on non-2xx replies, so on a 200 this
                            // string stays empty.
                            errorBodyString = errorBody.string()
                        // ConversionPlanListV1Callback is built with named arguments, so
                        // reordering its parameters cannot silently swap currentPlanType and
                        // currentPlanName.
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                            reloginOrRefresh(
                                ConversionPlanListV1Callback(
                                    apiResponse = apiResponse,
                                    mobileSelfCareRepository = this@MobileSelfCareRepository,
                                    yesId = yesId,
                                    currentPlanType = currentPlanType,
                                    currentPlanName = currentPlanName,
                                    esim = esim
                                ),
                                needForgetPass = false
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetTargetConversionPlanList).responseCode.equals("0", ignoreCase = true))
                            // Success is delivered even if the returned plan list inside the body
                            // is empty; no content check is made here.
                            apiResponse.success(response.body())
                        else if (response.body() != null && (response.body() as ResponseGetTargetConversionPlanList?)?.responseCode.equals("-1", ignoreCase = true) && isMscare739Error((response.body() as ResponseGetTargetConversionPlanList?)?.errorCode)) {
                            // This error code is handled in a background coroutine
                            CoroutineScope(p0_2.b()).launch {
                                // esim is passed through still nullable, so the retry handler sees
                                // null when the caller gave none.
                                handleConversionPlanListV1Retry(
                                    this@MobileSelfCareRepository,
                                    yesId,
                                    currentPlanType,
                                    currentPlanName,
                                    esim,
                                    apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetTargetConversionPlanList).responseCode.equals("-1", ignoreCase = true)) {
                            // The error code comes from the body itself, not from the HTTP status,
                            // which is 200 in this branch.
                            val errorCode =
                                if (!TextUtils.isEmpty((response.body() as ResponseGetTargetConversionPlanList).errorCode))
                                    (response.body() as ResponseGetTargetConversionPlanList).errorCode
                                else
                                    "-1"
                            val errorMessage =
                                (response.body() as ResponseGetTargetConversionPlanList).displayResponseMessage
                            // The caller gets the server's display message and code, or "-1" when
                            // the code is blank.
                            apiResponse.onErrorBody(
                                ResponseErrorBody(
                                    errorCode,
                                    errorMessage
                                )
                            )
                        } else
                            apiResponse.onErrorBody(
                                MyYes4G.getInstance().getGson().fromJson(
                                    errorBodyString,
                                    ResponseErrorBody::class.java
                                )
                            )
                    } catch (e: Exception) {
                        // Exceptions thrown while building the error body or inside the
                        // ApiCallback methods also land here.
                        apiResponse.onTrackedError(
                            TrackedException(
                                e,
                                MyYes4G.getInstance().getGson().toJson(response.body())
                            )
                        )
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * All five arguments are nullable Strings and are forwarded without any check or formatting,
     * so any date format rules come from the server, not from this code.
     */
    fun callChangePreBookedRoamingPassDateAPI(
        passDate: String?,
        planId: String?,
        preBookingId: String?,
        startDate: String?,
        endDate: String?,
        apiResponse: ApiCallback
    ) {
        // The enqueue flow matches the other methods, with ResponseChangePreBookedRoamingPassDate
        // as the response type.
        MyYes4G.getInstance().getYtlApiService().changePreBookedRoamingPassDate(
            q1(
                passDate, planId, preBookingId, startDate, endDate
            )
        )
            .enqueue(object : Callback<ResponseChangePreBookedRoamingPassDate> {
                override fun onFailure(call: Call<ResponseChangePreBookedRoamingPassDate>, throwable: Throwable) {
                    // As elsewhere, a failed transport gives onUnexpectedError and nothing else.
                    apiResponse.onUnexpectedError(throwable)
                }

                override fun onResponse(call: Call<ResponseChangePreBookedRoamingPassDate>, response: Response<ResponseChangePreBookedRoamingPassDate>) {
                    try {
                        var errorBodyString = ""
                        val errorBody = response.errorBody()
                        if (errorBody != null)
                            // The text is kept for both the expiry test and the final parse.
                            errorBodyString = errorBody.string()
                        // ChangePreBookedRoamingPassDateCallback carries passDate, planId,
                        // preBookingId, startDate and endDate unchanged, so the relogin path keeps
                        // the same booking values.
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                            reloginOrRefresh(
                                ChangePreBookedRoamingPassDateCallback(
                                    apiResponse = apiResponse,
                                    mobileSelfCareRepository = this@MobileSelfCareRepository,
                                    passDate = passDate,
                                    planId = planId,
                                    preBookingId = preBookingId,
                                    startDate = startDate,
                                    endDate = endDate
                                ),
                                needForgetPass = false
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseChangePreBookedRoamingPassDate).responseCode.equals(
                                "0",
                                ignoreCase = true
                            )
                        )
                            // Only the combination of 200, a body and responseCode "0" counts as a
                            // changed date.
                            apiResponse.success(response.body())
                        else if (response.body() != null && (response.body() as ResponseChangePreBookedRoamingPassDate?)?.responseCode.equals(
                                "-1",
                                ignoreCase = true
                            ) && isMscare739Error((response.body() as ResponseChangePreBookedRoamingPassDate?)?.errorCode)
                        ) {
                            // This error code is handled in a background coroutine
                            CoroutineScope(p0_2.b()).launch {
                                // The retry handler receives the five booking values in the same
                                // order as the request; keep this order in step with the handler's
                                // parameters, since they are all String? and a swap would not fail
                                // to compile.
                                handleChangePreBookedRoamingPassDateRetry(
                                    this@MobileSelfCareRepository,
                                    passDate,
                                    planId,
                                    preBookingId,
                                    startDate,
                                    endDate,
                                    apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseChangePreBookedRoamingPassDate).responseCode.equals(
                                "-1",
                                ignoreCase = true
                            )
                        ) {
                            // As in the other methods, a blank errorCode is reported as "-1".
                            val errorCode =
                                if (!TextUtils.isEmpty((response.body() as ResponseChangePreBookedRoamingPassDate).errorCode))
                                    (response.body() as ResponseChangePreBookedRoamingPassDate).errorCode
                                else
                                    "-1"
                            val errorMessage =
                                (response.body() as ResponseChangePreBookedRoamingPassDate).displayResponseMessage
                            // A rejected date change arrives here as a normal error body rather
                            // than as a failure.
                            apiResponse.onErrorBody(
                                ResponseErrorBody(
                                    errorCode,
                                    errorMessage
                                )
                            )
                        } else
                            apiResponse.onErrorBody(
                                MyYes4G.getInstance().getGson().fromJson(
                                    errorBodyString,
                                    ResponseErrorBody::class.java
                                )
                            )
                    } catch (e: Exception) {
                        // The serialized body, when present, shows the server's responseCode and
                        // errorCode at the time of the exception.
                        apiResponse.onTrackedError(
                            TrackedException(
                                e,
                                MyYes4G.getInstance().getGson().toJson(response.body())
                            )
                        )
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Takes six nullable Strings, including extra, and forwards them all unchanged to the request,
     * the relogin callback and the retry handler.
     */
    fun callGoWithYesNumberAPI(
        yesId: String?,
        planType: String?,
        planId: String?,
        startDate: String?,
        endDate: String?, extra: String?,
        apiResponse: ApiCallback
    ) {
        // The arguments are listed in the same order as this method's parameters, and the retry
        // and callback paths use that order as well.
        MyYes4G.getInstance().getYtlApiService()
            .goWithYesNumber(
                f2(
                    yesId,
                    planType,
                    planId,
                    startDate,
                    endDate,
                    extra
                )
            ).enqueue(object : Callback<ResponseGoWithYesNumber> {
                override fun onFailure(call: Call<ResponseGoWithYesNumber>, throwable: Throwable) {
                    // A transport failure is reported once here, with no retry.
                    apiResponse.onUnexpectedError(throwable)
                }

                override fun onResponse(call: Call<ResponseGoWithYesNumber>, response: Response<ResponseGoWithYesNumber>) {
                    try {
                        var errorBodyString = ""
                        val errorBody = response.errorBody()
                        if (errorBody != null)
                            // Read once, because a consumed error body returns no content a second
                            // time.
                            errorBodyString = errorBody.string()
                        // GoWithYesNumberCallback receives extra as well, so all six values are
                        // kept for use after reloginOrRefresh.
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                            reloginOrRefresh(
                                GoWithYesNumberCallback(
                                    apiResponse = apiResponse,
                                    mobileSelfCareRepository = this@MobileSelfCareRepository,
                                    yesId = yesId,
                                    planType = planType,
                                    planId = planId,
                                    startDate = startDate,
                                    endDate = endDate,
                                    extra = extra,
                                ),
                                needForgetPass = false
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGoWithYesNumber).responseCode.equals(
                                "0",
                                ignoreCase = true
                            )
                        )
                            // The typed ResponseGoWithYesNumber is passed to success without being
                            // copied or checked further.
                            apiResponse.success(response.body())
                        else if (response.body() != null && (response.body() as ResponseGoWithYesNumber?)?.responseCode.equals(
                                "-1",
                                ignoreCase = true
                            ) && isMscare739Error((response.body() as ResponseGoWithYesNumber?)?.errorCode)
                        ) {
                            // This error code is handled in a background coroutine
                            CoroutineScope(p0_2.b()).launch {
                                // Unlike the other retry calls, this one passes six request values
                                // plus apiResponse; changing the parameter list means updating
                                // this call, the callback object and the request together.
                                handleGoWithYesNumberRetry(
                                    this@MobileSelfCareRepository,
                                    yesId,
                                    planType,
                                    planId,
                                    startDate,
                                    endDate,
                                    extra,
                                    apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGoWithYesNumber).responseCode.equals(
                                "-1",
                                ignoreCase = true
                            )
                        ) {
                            // For example, responseCode "-1" with errorCode null gives
                            // ResponseErrorBody("-1", displayResponseMessage).
                            val errorCode =
                                if (!TextUtils.isEmpty((response.body() as ResponseGoWithYesNumber).errorCode))
                                    (response.body() as ResponseGoWithYesNumber).errorCode
                                else
                                    "-1"
                            val errorMessage =
                                (response.body() as ResponseGoWithYesNumber).displayResponseMessage
                            // This is the last case that reads the body; anything left is parsed
                            // from the saved error body text.
                            apiResponse.onErrorBody(
                                ResponseErrorBody(
                                    errorCode,
                                    errorMessage
                                )
                            )
                        } else
                            apiResponse.onErrorBody(
                                MyYes4G.getInstance().getGson().fromJson(
                                    errorBodyString,
                                    ResponseErrorBody::class.java
                                )
                            )
                    } catch (e: Exception) {
                        // The tracked error includes the Gson text of the body, or "null" when
                        // there is none.
                        apiResponse.onTrackedError(
                            TrackedException(
                                e,
                                MyYes4G.getInstance().getGson().toJson(response.body())
                            )
                        )
                        // Printing only goes to the log; the caller was already told through
                        // onTrackedError.
                        e.printStackTrace()
                    }
                }
            })
    }

}
