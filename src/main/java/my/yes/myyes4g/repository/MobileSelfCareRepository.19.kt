/*
 * Sends five mobile self-care requests through the app's shared API service and reports each reply
 * to one ApiCallback. Every public method builds its request with a helper, enqueues it with
 * Retrofit, and in onResponse runs the same ladder of checks. A 401 that isSessionExpiredMscare
 * accepts goes to reloginOrRefresh. HTTP 200 with responseCode "0" goes to success. A "-1" reply
 * that isMscare739Error accepts is handed to a matching ...OnResponse helper inside a coroutine.
 * Other "-1" replies on 200 become a ResponseErrorBody built from the body, and everything else is
 * parsed from the raw error text. Exceptions during handling go to onError and transport failures
 * go to onThrowable; the class declares no fields, so calls share no state here.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import callback.ApiCallback
import callback.TrackedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus
import my.yes.myyes4g.webservices.response.ytlservice.getmsisdnlist.ResponseGetMsisdnList
import my.yes.myyes4g.webservices.response.ytlservice.validateusereligibilitycheck.ResponseValidateEligibilityCheck
import my.yes.myyes4g.webservices.response.ytlservice.verifyidforsimreplacement.ResponseVerifyIdForSimReplacement
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import zi.p0_2

/**
 * The request builders, isSessionExpiredMscare, isMscare739Error, reloginOrRefresh and the
 * ...OnResponse helpers are all called unqualified from here. Each public method returns as soon
 * as its request is enqueued.
 */
class MobileSelfCareRepository : BaseRepository() {

    /**
     * Requests master data of the given type. requestDataType goes to createMasterDataRequest and
     * to both retry paths, so a repeated request asks for the same type.
     */
    fun fetchAllMasterData(
        requestDataType: String,
        apiResponse: ApiCallback
    ) {
        // enqueue returns at once, and Retrofit later delivers exactly one of onFailure or
        // onResponse for this call.
        MyYes4G.getInstance().getApiService().getAllMasterData(createMasterDataRequest(requestDataType))
            .enqueue(object : Callback<ResponseMasterData> {
                override fun onFailure(
                    call: Call<ResponseMasterData>,
                    throwable: Throwable
                ) {
                    // Runs when no HTTP response arrived at all. The throwable is forwarded
                    // unchanged, and none of the checks in onResponse run.
                    apiResponse.onThrowable(throwable)
                }

                // Retrofit calls this for every HTTP status, 4xx and 5xx included, so success is
                // judged from both the status code and the body's responseCode.
                override fun onResponse(
                    call: Call<ResponseMasterData>,
                    response: Response<ResponseMasterData>
                ) {
                    // The whole ladder sits in one try, so a failure while reading the error text
                    // or parsing JSON is reported through onError.
                    try {
                        var errorBodyStr = ""
                        if (response.errorBody() != null) {
                            // A response body's text can be read only once, so it is kept here and
                            // reused by the session check and the Gson parse below. Retrofit sets
                            // errorBody only for non-2xx replies, so on a 2xx reply this stays
                            // empty.
                            errorBodyStr = response.errorBody()!!.string()
                        }
                        var errorBody: ResponseErrorBody?
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyStr)) {
                            // Taken only for a 401 whose error text isSessionExpiredMscare
                            // accepts; any other 401 falls through to the error parsing below.
                            // GetMasterDataCallback gets the caller's ApiCallback, this repository
                            // and requestDataType, so it holds everything needed to repeat the
                            // request. Nothing is reported to the caller on this path.
                            reloginOrRefresh(
                                GetMasterDataCallback(
                                    apiResponse,
                                    this@MobileSelfCareRepository,
                                    requestDataType
                                ),
                                false
                            )
                        } else {
                            // All three conditions are required: status 200, a parsed body, and
                            // responseCode "0". A 200 whose body says "-1" is not a success and
                            // continues down the ladder.
                            if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("0", true)) {
                                apiResponse.success(response.body())
                            } else {
                                // This test ignores the HTTP status. For non-2xx replies Retrofit
                                // leaves body() null, though, so in practice only 2xx replies can
                                // enter this branch.
                                if (response.body() != null && response.body()?.responseCode.equals("-1", true) && isMscare739Error(response.body()?.errorCode)) {
                                    // The retry helper gets the same arguments and the caller's
                                    // ApiCallback, and onResponse returns without reporting
                                    // anything. The caller therefore hears the outcome only
                                    // through that helper.
                                    CoroutineScope(p0_2.b()).launch {
                                        callGetMasterDataAPIOnResponse(
                                            this@MobileSelfCareRepository,
                                            requestDataType,
                                            apiResponse
                                        )
                                    }
                                } else {
                                    // Reached for a 200 reply with responseCode "-1" whose
                                    // errorCode isMscare739Error rejected. Example: errorCode
                                    // empty gives ResponseErrorBody("-1", displayResponseMessage),
                                    // while a non-empty errorCode replaces the "-1".
                                    if (response.code() == 200 && response.body() != null && response.body()?.responseCode.equals(
                                            "-1",
                                            true
                                        )
                                    ) {
                                        // "-1" unless the server sent its own error code
                                        var errorCode = "-1"
                                        // TextUtils.isEmpty treats null and "" alike, so both keep
                                        // the "-1" fallback.
                                        if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                                            errorCode = response.body()!!.errorCode
                                        }
                                        errorBody = ResponseErrorBody(
                                            errorCode,
                                            response.body()!!.displayResponseMessage
                                        )
                                        // The server's displayResponseMessage travels to the
                                        // caller unchanged as the error message.
                                        apiResponse.onErrorBody(errorBody)
                                    } else {
                                        // Covers every remaining case: non-200 statuses, a 401
                                        // that is not a session expiry, a missing body, or a 200
                                        // whose responseCode is neither "0" nor "-1". Malformed
                                        // JSON in the stored text throws and is caught below.
                                        errorBody = MyYes4G.getInstance().getGson().fromJson(
                                            errorBodyStr,
                                            ResponseErrorBody::class.java
                                        )
                                        apiResponse.onErrorBody(errorBody)
                                    }

                                }

                            }
                        }
                    } catch (e: Exception) {
                        // The body, which may be null, is serialized to JSON and attached to the
                        // TrackedException, so the report carries what the server returned. The
                        // stack trace is printed as well.
                        apiResponse.onError(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Asks about eligibility for what planUpgradeAndConversion describes. It follows the same
     * ladder as fetchAllMasterData, with that object carried into EligibilityCheckCallback and
     * callValidateUserEligibilityCheckOnResponse.
     */
    fun validateUserEligibility(
        planUpgradeAndConversion: PlanUpgradeAndConversion,
        apiResponse: ApiCallback
    ) {
        MyYes4G.getInstance().getApiService()
            .validateUserEligibilityCheck(createValidateEligibilityRequest(planUpgradeAndConversion))
            .enqueue(object : Callback<ResponseValidateEligibilityCheck> {
                override fun onFailure(
                    call: Call<ResponseValidateEligibilityCheck>,
                    throwable: Throwable
                ) {
                    // On a transport failure the caller gets only the throwable, with no
                    // eligibility answer either way.
                    apiResponse.onThrowable(throwable)
                }

                override fun onResponse(
                    call: Call<ResponseValidateEligibilityCheck>,
                    response: Response<ResponseValidateEligibilityCheck>
                ) {
                    try {
                        var errorBodyStr = ""
                        if (response.errorBody() != null) {
                            // Kept in a local because a second string() call cannot return the
                            // text again.
                            errorBodyStr = response.errorBody()!!.string()
                        }
                        var errorBody: ResponseErrorBody?
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyStr)) {
                            // The planUpgradeAndConversion reference is passed on as it is, so any
                            // repeated request is built from the same object.
                            reloginOrRefresh(
                                EligibilityCheckCallback(
                                    apiResponse,
                                    this@MobileSelfCareRepository,
                                    planUpgradeAndConversion
                                ),
                                false
                            )
                        } else {
                            // Example: status 200 with responseCode "0" calls success with the
                            // whole body. Status 200 with responseCode "-1" skips this branch and
                            // is tested below.
                            if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("0", true)) {
                                apiResponse.success(response.body())
                            } else {
                                // Kotlin's String?.equals treats a null responseCode as unequal to
                                // "-1", so a body without a responseCode never enters this branch.
                                if (response.body() != null && response.body()?.responseCode.equals("-1", true) && isMscare739Error(response.body()?.errorCode)) {
                                    // Each such reply starts a new CoroutineScope; nothing here
                                    // keeps or cancels it.
                                    CoroutineScope(p0_2.b()).launch {
                                        callValidateUserEligibilityCheckOnResponse(
                                            this@MobileSelfCareRepository,
                                            planUpgradeAndConversion,
                                            apiResponse
                                        )
                                    }
                                } else {
                                    // Only a 200 status with an explicit "-1" builds the error
                                    // from the body. Any other non-success reply is parsed from
                                    // the error text instead.
                                    if (response.code() == 200 && response.body() != null && response.body()?.responseCode.equals(
                                            "-1",
                                            true
                                        )
                                    ) {
                                        // "-1" unless the server sent its own error code
                                        var errorCode = "-1"
                                        if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                                            errorCode = response.body()!!.errorCode
                                        }
                                        errorBody = ResponseErrorBody(
                                            errorCode,
                                            response.body()!!.displayResponseMessage
                                        )
                                        apiResponse.onErrorBody(errorBody)
                                    } else {
                                        // For a 2xx reply the stored text is empty, because
                                        // Retrofit supplies no error body then.
                                        errorBody = MyYes4G.getInstance().getGson().fromJson(
                                            errorBodyStr,
                                            ResponseErrorBody::class.java
                                        )
                                        apiResponse.onErrorBody(errorBody)
                                    }

                                }

                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from the steps above ends here, so the caller gets onError
                        // instead of onErrorBody.
                        apiResponse.onError(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Fetches the status for portInNumber and securityId. Both values pass unchanged into the
     * request builder, GetMnpStatusCallback and getMnpStatusOnResponse, so every path uses the
     * same pair.
     */
    fun getMnpStatus2(
        portInNumber: String, securityId: String,
        apiResponse: ApiCallback
    ) {
        MyYes4G.getInstance().getApiService().getMnpStatus(buildGetMnpStatusRequest(portInNumber, securityId))
            .enqueue(object : Callback<ResponseGetMnpStatus> {
                override fun onFailure(
                    call: Call<ResponseGetMnpStatus>,
                    throwable: Throwable
                ) {
                    // A network failure is reported as a throwable, never as an error body.
                    apiResponse.onThrowable(throwable)
                }

                override fun onResponse(
                    call: Call<ResponseGetMnpStatus>,
                    response: Response<ResponseGetMnpStatus>
                ) {
                    try {
                        var errorBodyStr = ""
                        if (response.errorBody() != null) {
                            // Read before any branch, because the 401 session check needs this
                            // text first.
                            errorBodyStr = response.errorBody()!!.string()
                        }
                        var errorBody: ResponseErrorBody?
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyStr)) {
                            // The argument order here, portInNumber then securityId, matches the
                            // request builder and the retry helper.
                            reloginOrRefresh(
                                GetMnpStatusCallback(
                                    apiResponse,
                                    this@MobileSelfCareRepository,
                                    portInNumber,
                                    securityId
                                ),
                                false
                            )
                        } else {
                            // A 200 alone is not enough: only responseCode "0" counts as success.
                            if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("0", true)) {
                                apiResponse.success(response.body())
                            } else {
                                // Here body() is checked for null first, and the later safe calls
                                // only read fields.
                                if (response.body() != null && response.body()?.responseCode.equals("-1", true) && isMscare739Error(response.body()?.errorCode)) {
                                    // The retry helper receives the caller's ApiCallback, so its
                                    // outcome bypasses the rest of this ladder.
                                    CoroutineScope(p0_2.b()).launch {
                                        getMnpStatusOnResponse(
                                            this@MobileSelfCareRepository,
                                            portInNumber,
                                            securityId,
                                            apiResponse
                                        )
                                    }
                                } else {
                                    if (response.code() == 200 && response.body() != null && response.body()?.responseCode.equals(
                                            "-1",
                                            true
                                        )
                                    ) {
                                        // "-1" unless the server sent its own error code
                                        var errorCode = "-1"
                                        // Example: status 200, responseCode "-1", errorCode null
                                        // keeps "-1" as the reported code.
                                        if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                                            errorCode = response.body()!!.errorCode
                                        }
                                        errorBody = ResponseErrorBody(
                                            errorCode,
                                            response.body()!!.displayResponseMessage
                                        )
                                        apiResponse.onErrorBody(errorBody)
                                    } else {
                                        // Reached for non-200 replies and for 200 replies whose
                                        // responseCode is neither "0" nor "-1".
                                        errorBody = MyYes4G.getInstance().getGson().fromJson(
                                            errorBodyStr,
                                            ResponseErrorBody::class.java
                                        )
                                        apiResponse.onErrorBody(errorBody)
                                    }

                                }

                            }
                        }
                    } catch (e: Exception) {
                        // Wraps the exception together with the JSON of the body; Gson writes
                        // "null" when the body is null.
                        apiResponse.onError(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Checks an ID for SIM replacement. The five string arguments go in the same order to
     * createVerifyIdForSimReplacementRequest, VerifyIdCallback and
     * verifyIdForSimReplacementOnResponse. All five are Strings, so the compiler would not catch
     * two swapped arguments, and the order must be kept in line with those signatures.
     */
    fun verifyIdForSimReplacement(
        selectedYesId: String,
        securityId: String,
        securityType: String,
        planName: String,
        productCode: String,
        apiResponse: ApiCallback
    ) {
        MyYes4G.getInstance().getApiService()
            .verifyIdForSimReplacementRegistration(
                createVerifyIdForSimReplacementRequest(
                    selectedYesId, securityId, securityType, planName, productCode
                )
            )
            .enqueue(object : Callback<ResponseVerifyIdForSimReplacement> {
                override fun onFailure(
                    call: Call<ResponseVerifyIdForSimReplacement>,
                    throwable: Throwable
                ) {
                    // Transport failures skip all response handling and go straight to the caller.
                    apiResponse.onThrowable(throwable)
                }

                override fun onResponse(
                    call: Call<ResponseVerifyIdForSimReplacement>,
                    response: Response<ResponseVerifyIdForSimReplacement>
                ) {
                    try {
                        var errorBodyStr = ""
                        if (response.errorBody() != null) {
                            // Stored once; the Gson fallback below parses this string rather than
                            // reading the body again.
                            errorBodyStr = response.errorBody()!!.string()
                        }
                        var errorBody: ResponseErrorBody?
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyStr)) {
                            // VerifyIdCallback receives all five identifiers, so a repeated
                            // request can be rebuilt without the caller's help.
                            reloginOrRefresh(
                                VerifyIdCallback(
                                    apiResponse,
                                    this@MobileSelfCareRepository,
                                    selectedYesId,
                                    securityId,
                                    securityType,
                                    planName,
                                    productCode
                                ),
                                false
                            )
                        } else {
                            // Success is reported with the whole parsed body; the caller reads its
                            // fields from that.
                            if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("0", true)) {
                                apiResponse.success(response.body())
                            } else {
                                // Only "-1" replies whose errorCode isMscare739Error accepts are
                                // diverted to the coroutine path.
                                if (response.body() != null && response.body()?.responseCode.equals("-1", true) && isMscare739Error(response.body()?.errorCode)) {
                                    CoroutineScope(p0_2.b()).launch {
                                        // Argument order matches the request builder, with the
                                        // caller's ApiCallback last.
                                        verifyIdForSimReplacementOnResponse(
                                            this@MobileSelfCareRepository,
                                            selectedYesId,
                                            securityId,
                                            securityType,
                                            planName,
                                            productCode,
                                            apiResponse
                                        )
                                    }
                                } else {
                                    if (response.code() == 200 && response.body() != null && response.body()?.responseCode.equals(
                                            "-1",
                                            true
                                        )
                                    ) {
                                        // "-1" unless the server sent its own error code
                                        var errorCode = "-1"
                                        // A non-empty server errorCode replaces the default "-1"
                                        // in the reported error.
                                        if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                                            errorCode = response.body()!!.errorCode
                                        }
                                        errorBody = ResponseErrorBody(
                                            errorCode,
                                            response.body()!!.displayResponseMessage
                                        )
                                        apiResponse.onErrorBody(errorBody)
                                    } else {
                                        // Parses the raw error text. A JSON syntax error thrown
                                        // here is caught and reported through onError.
                                        errorBody = MyYes4G.getInstance().getGson().fromJson(
                                            errorBodyStr,
                                            ResponseErrorBody::class.java
                                        )
                                        apiResponse.onErrorBody(errorBody)
                                    }

                                }

                            }
                        }
                    } catch (e: Exception) {
                        // The caller receives onError, not onErrorBody, whenever handling itself
                        // throws.
                        apiResponse.onError(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Asks for a list of numbers. noOfMsisdn and searchInput stay Strings and pass unchanged to
     * buildGetMsisdnNumbersRequest, GetMsisdnNumbersListCallback and
     * getMsisdnNumbersListOnResponse, together with simRegistrationData.
     */
    fun getMsisdnNumbers(
        simRegistrationData: SIMRegistrationData,
        noOfMsisdn: String,
        searchInput: String,
        apiResponse: ApiCallback
    ) {
        MyYes4G.getInstance().getApiService()
            .getMsisdnNumbersList(buildGetMsisdnNumbersRequest(
                simRegistrationData,
                noOfMsisdn,
                searchInput
            ))
            .enqueue(object : Callback<ResponseGetMsisdnList> {
                override fun onFailure(
                    call: Call<ResponseGetMsisdnList>,
                    throwable: Throwable
                ) {
                    // A failed connection is reported once, as a throwable, and no list is
                    // delivered.
                    apiResponse.onThrowable(throwable)
                }

                override fun onResponse(
                    call: Call<ResponseGetMsisdnList>,
                    response: Response<ResponseGetMsisdnList>
                ) {
                    try {
                        var errorBodyStr = ""
                        if (response.errorBody() != null) {
                            // Retrofit supplies this only for non-2xx replies, so a 200 leaves the
                            // string empty.
                            errorBodyStr = response.errorBody()!!.string()
                        }
                        var errorBody: ResponseErrorBody?
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyStr)) {
                            // simRegistrationData is passed by reference along with both query
                            // strings, so any repeated request searches with the same inputs.
                            reloginOrRefresh(
                                GetMsisdnNumbersListCallback(
                                    apiResponse,
                                    this@MobileSelfCareRepository,
                                    simRegistrationData,
                                    noOfMsisdn,
                                    searchInput
                                ),
                                false
                            )
                        } else {
                            // Example: status 200 with responseCode "0" delivers the body holding
                            // the list to success.
                            if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("0", true)) {
                                apiResponse.success(response.body())
                            } else {
                                // The "-1" value is compared ignoring case, like the "0" check
                                // above.
                                if (response.body() != null && response.body()?.responseCode.equals("-1", true) && isMscare739Error(response.body()?.errorCode)) {
                                    CoroutineScope(p0_2.b()).launch {
                                        // Runs in the new coroutine scope and reports to
                                        // apiResponse itself.
                                        getMsisdnNumbersListOnResponse(
                                            this@MobileSelfCareRepository,
                                            simRegistrationData,
                                            noOfMsisdn,
                                            searchInput,
                                            apiResponse
                                        )
                                    }
                                } else {
                                    if (response.code() == 200 && response.body() != null && response.body()?.responseCode.equals(
                                            "-1",
                                            true
                                        )
                                    ) {
                                        // "-1" unless the server sent its own error code
                                        var errorCode = "-1"
                                        // Both null and empty errorCode values leave the default
                                        // in place.
                                        if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                                            errorCode = response.body()!!.errorCode
                                        }
                                        errorBody = ResponseErrorBody(
                                            errorCode,
                                            response.body()!!.displayResponseMessage
                                        )
                                        apiResponse.onErrorBody(errorBody)
                                    } else {
                                        // Covers every non-success reply not handled above,
                                        // including a 401 that isSessionExpiredMscare rejected.
                                        errorBody = MyYes4G.getInstance().getGson().fromJson(
                                            errorBodyStr,
                                            ResponseErrorBody::class.java
                                        )
                                        apiResponse.onErrorBody(errorBody)
                                    }

                                }

                            }
                        }
                    } catch (e: Exception) {
                        // This is the last handler in onResponse; nothing is rethrown, so the
                        // failure reaches the caller only through onError.
                        apiResponse.onError(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }

}
