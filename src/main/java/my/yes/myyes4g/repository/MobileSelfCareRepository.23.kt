/*
 * Five web calls (roaming pass list, SIM activation for an existing user, saved credit card
 * lookup, add-on purchase with rewards, and security ID) share one response pipeline here. Each
 * public method builds a request with a BaseRepository helper, enqueues it on the app's Retrofit
 * service, and reports the result to the caller's ApiCallback. Inside onResponse the checks run in
 * a fixed order: a 401 that isSessionExpiredMscare accepts is handed to reloginOrRefresh, a 200
 * with responseCode "0" is a success, a "-1" whose errorCode isMscare739Error accepts reissues the
 * same call, other "-1" bodies become an error, and anything else is parsed from the error body.
 * Only SIM activation writes shared state, copying two fields into AppConfig.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import callback.ApiCallback
import callback.TrackedException
import config.AppConfig
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.getroamingpasseslist.ResponseGetRoamingPassList
import my.yes.myyes4g.webservices.response.ytlservice.getsecurityid.ResponseSecurityID
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fields of its own; every call reaches the network through
 * MyYes4G.Companion.getInstance(), so each method runs independently of the others.
 */
class MobileSelfCareRepository : BaseRepository() {

    /**
     * Get Roaming Passes List
     * @param msisdn
     * @param apiResponse
     */

    fun callGetRoamingPassesListAPI(

        msisdn: String?,
        accountNumber: String?,
        packageId: String?,
        apiResponse: ApiCallback
    ) {

        // The three ids go straight into createRoamingPassesListRequest and may be null; the same
        // three stay in scope because RoamingPassesListCallback and the retry below are given them
        // again.
        val requestGetPurchaseRoamingPass = createRoamingPassesListRequest(
            msisdn,
            accountNumber,
            packageId
        )

        // Building the Call sends nothing; the request goes out only on enqueue, and the outcome
        // arrives asynchronously through the anonymous Callback.
        val call: Call<ResponseGetRoamingPassList> =
            MyYes4G.Companion.getInstance().getApiService().getRoamingPassesList(requestGetPurchaseRoamingPass)



        // The Callback is typed with a nullable body, so every branch below checks response.body()
        // with Objects.nonNull before dereferencing it with !!.
        call.enqueue(object : Callback<ResponseGetRoamingPassList?> {
            override fun onFailure(call: Call<ResponseGetRoamingPassList?>, t: Throwable) {
                // Transport problems such as no connectivity or a timeout land here and pass
                // through untouched, so the caller tells them apart from server errors by which
                // ApiCallback method fires.
                apiResponse.onFailure(t)

            }

            override fun onResponse(
                call: Call<ResponseGetRoamingPassList?>,
                response: Response<ResponseGetRoamingPassList?>
            ) {
                try {

                    // The error body is read once into a string because an OkHttp ResponseBody can
                    // be consumed only a single time; both the session check and the final Gson
                    // parse reuse this copy, and it stays empty when there is no error body.
                    var errorString = ""
                    if (Objects.nonNull(response.errorBody())) {
                        errorString = response.errorBody()!!.string()
                    }

                    // Checked before the success branch so that an expired session is handed off
                    // rather than reported; the callback gets the original caller, this repository
                    // and the three ids, and this call ends once the handoff is made.
                    if (response.code() == 401 && isSessionExpiredMscare(errorString)) {
                        //relogin/refresh endpoint
                        reloginOrRefresh(
                            RoamingPassesListCallback(
                                apiResponse, this@MobileSelfCareRepository,
                                msisdn, accountNumber, packageId
                            ), false
                        )
                        return

                    }
                    // Success needs both HTTP 200 and a responseCode of "0", compared ignoring
                    // case; a 200 with any other code falls through to the error branches.
                    if (response.code() == 200 && Objects.nonNull(response.body())) {
                        if (response.body()!!.responseCode.equals("0", true)) {
                            apiResponse.success(response.body())
                            return
                        }
                    }
                    // Retrofit leaves body() null for non-2xx replies, so this branch is reachable
                    // only for a successful HTTP status whose body says "-1" and whose errorCode
                    // isMscare739Error accepts.
                    if (Objects.nonNull(response.body()) &&
                        response.body()?.responseCode.equals("-1", true) &&
                        isMscare739Error(response.body()?.errorCode)
                    ) {
                        // The same method is invoked again with identical arguments and the same
                        // apiResponse, so the caller's outcome comes from a later attempt instead
                        // of this one; the coroutine scope is created fresh and no reference to it
                        // is kept.
                        CoroutineScope(Dispatchers.IO).launch {
                            callGetRoamingPassesListAPI(
                                msisdn,
                                accountNumber,
                                packageId, apiResponse
                            )
                        }
                        return
                    }
                    // Example: HTTP 200 with responseCode "-1", errorCode "" and
                    // displayResponseMessage "Try later" yields ResponseErrorBody("-1", "Try
                    // later"); with errorCode "E1" it yields ResponseErrorBody("E1", "Try later").
                    if (response.code() == 200 &&
                        Objects.nonNull(response.body()) &&
                        response.body()!!.responseCode.equals("-1", true)
                    ) {
                        apiResponse.onError(
                            ResponseErrorBody(
                                if (TextUtils.isEmpty(response.body()!!.errorCode)) "-1" else response.body()!!.errorCode,
                                response.body()!!.displayResponseMessage
                            )
                        )
                    } else {

                        // Reached for non-200 statuses other than the handled 401, and for a 200
                        // whose responseCode is neither "0" nor "-1"; the saved error text is
                        // parsed into ResponseErrorBody with the app's shared Gson.
                        apiResponse.onError(
                            MyYes4G.Companion.getInstance().getGson().fromJson(
                                errorString,
                                ResponseErrorBody::class.java
                            )
                        )
                    }


                } catch (ex: Exception) {
                    // Any exception thrown above, such as one from reading the error body or a
                    // Gson parse failure, is wrapped with the body serialised back to JSON so the
                    // report carries what the server returned.
                    apiResponse.onException(
                        TrackedException(
                            ex, MyYes4G.Companion.getInstance()
                                .getGson().toJson(response.body())
                        )
                    )
                    // Printed after the caller has been told, so logging never delays or replaces
                    // the onException callback.
                    ex.printStackTrace()
                }
            }

        });
    }

    /**
     * Activate SIM
     * @param simRegistrationData
     * @param apiResponse
     */

    fun callActivateSIMForExistingUserAPI(
        simRegistrationData: SIMRegistrationData,
        apiResponse: ApiCallback,
    ) {

        // All activation inputs come from simRegistrationData; the same object is later handed to
        // ActivateSimCallback and to the retry.
        val requestActivateSim = createActivateSimRequest(simRegistrationData)

        val call: Call<ResponseActivateSim> =
            MyYes4G.Companion.getInstance().getApiService().activateSIMForExistingUser(requestActivateSim)



        call.enqueue(object : Callback<ResponseActivateSim?> {
            override fun onFailure(call: Call<ResponseActivateSim?>, t: Throwable) {
                apiResponse.onFailure(t)

            }

            override fun onResponse(
                call: Call<ResponseActivateSim?>,
                response: Response<ResponseActivateSim?>
            ) {
                try {

                    var errorString = ""
                    if (Objects.nonNull(response.errorBody())) {
                        errorString = response.errorBody()!!.string()
                    }

                    // Same session handoff as the other calls, here replaying with the
                    // registration data through ActivateSimCallback.
                    if (response.code() == 401 && isSessionExpiredMscare(errorString)) {
                        //relogin/refresh endpoint
                        reloginOrRefresh(
                            ActivateSimCallback(
                                apiResponse, this@MobileSelfCareRepository,
                                simRegistrationData
                            ), false
                        )
                        return

                    }
                    if (response.code() == 200 && Objects.nonNull(response.body())) {
                        if (response.body()!!.responseCode.equals("0", true)) {
                            // The plan figures are written into the global AppConfig before
                            // success fires, so a listener reacting to success can already read
                            // them there; error and retry paths leave AppConfig unchanged.
                            AppConfig.monthlyData = response.body()!!.monthlyData
                            AppConfig.monthlyCharge = response.body()!!.monthlyCharge
                            apiResponse.success(response.body())
                            return
                        }
                    }
                    if (Objects.nonNull(response.body()) &&
                        response.body()?.responseCode.equals("-1", true) &&
                        isMscare739Error(response.body()?.errorCode)
                    ) {
                        // The retry sends the activation again with the same registration data and
                        // caller, which also means a successful retry is the one that fills
                        // AppConfig.
                        CoroutineScope(Dispatchers.IO).launch {
                            callActivateSIMForExistingUserAPI(
                                simRegistrationData,
                                apiResponse
                            )
                        }
                        return
                    }
                    if (response.code() == 200 &&
                        Objects.nonNull(response.body()) &&
                        response.body()!!.responseCode.equals("-1", true)
                    ) {
                        // An empty errorCode is replaced by "-1" so the caller always receives a
                        // non-empty code in this branch.
                        apiResponse.onError(
                            ResponseErrorBody(
                                if (TextUtils.isEmpty(response.body()!!.errorCode)) "-1" else response.body()!!.errorCode,
                                response.body()!!.displayResponseMessage
                            )
                        )
                    } else {

                        apiResponse.onError(
                            MyYes4G.Companion.getInstance().getGson().fromJson(
                                errorString,
                                ResponseErrorBody::class.java
                            )
                        )
                    }


                } catch (ex: Exception) {
                    apiResponse.onException(
                        TrackedException(
                            ex, MyYes4G.Companion.getInstance()
                                .getGson().toJson(response.body())
                        )
                    )
                    ex.printStackTrace()
                }
            }

        });
    }

    /**
     * Get Saved Credit Card
     * @param msisdn
     * @param apiResponse
     */

    fun callGetSavedCreditCardAPI(
        msisdn: String?,
        apiResponse: ApiCallback
    ) {

        // Only the msisdn feeds buildGetCreditCardRequest, and it may be null; it is the single
        // value SavedCreditCardCallback and the retry need.
        val requestGetCreditCard = buildGetCreditCardRequest(msisdn)

        val call: Call<ResponseGetCreditCard> =
            MyYes4G.Companion.getInstance().getApiService().getSavedCreditCard(requestGetCreditCard)



        call.enqueue(object : Callback<ResponseGetCreditCard?> {
            override fun onFailure(call: Call<ResponseGetCreditCard?>, t: Throwable) {
                apiResponse.onFailure(t)

            }

            override fun onResponse(
                call: Call<ResponseGetCreditCard?>,
                response: Response<ResponseGetCreditCard?>
            ) {
                try {

                    var errorString = ""
                    if (Objects.nonNull(response.errorBody())) {
                        errorString = response.errorBody()!!.string()
                    }

                    // SavedCreditCardCallback receives just the caller, this repository and the
                    // msisdn, matching this method's inputs.
                    if (response.code() == 401 && isSessionExpiredMscare(errorString)) {
                        //relogin/refresh endpoint
                        reloginOrRefresh(
                            SavedCreditCardCallback(
                                apiResponse, this@MobileSelfCareRepository,
                                msisdn
                            ), false
                        )
                        return

                    }
                    if (response.code() == 200 && Objects.nonNull(response.body())) {
                        if (response.body()!!.responseCode.equals("0", true)) {
                            apiResponse.success(response.body())
                            return
                        }
                    }
                    if (Objects.nonNull(response.body()) &&
                        response.body()?.responseCode.equals("-1", true) &&
                        isMscare739Error(response.body()?.errorCode)
                    ) {
                        // Reissues the lookup with the same msisdn; nothing here counts attempts,
                        // so the chain continues while the server keeps returning the error
                        // isMscare739Error accepts.
                        CoroutineScope(Dispatchers.IO).launch {
                            callGetSavedCreditCardAPI(
                                msisdn,
                                apiResponse
                            )
                        }
                        return
                    }
                    if (response.code() == 200 &&
                        Objects.nonNull(response.body()) &&
                        response.body()!!.responseCode.equals("-1", true)
                    ) {
                        apiResponse.onError(
                            ResponseErrorBody(
                                if (TextUtils.isEmpty(response.body()!!.errorCode)) "-1" else response.body()!!.errorCode,
                                response.body()!!.displayResponseMessage
                            )
                        )
                    } else {

                        // For example a 500 reply carrying a JSON error body ends up here, as does
                        // a 200 with no body at all.
                        apiResponse.onError(
                            MyYes4G.Companion.getInstance().getGson().fromJson(
                                errorString,
                                ResponseErrorBody::class.java
                            )
                        )
                    }


                } catch (ex: Exception) {
                    apiResponse.onException(
                        TrackedException(
                            ex, MyYes4G.Companion.getInstance()
                                .getGson().toJson(response.body())
                        )
                    )
                    ex.printStackTrace()
                }
            }

        });
    }

    /**
     * Purchase Add On using rewards
     * @param msisdn
     * @param packageId
     * @param apiResponse
     */

    fun callAddonPurchaseUsingMyRewardsAPI(
        msisdn: String?,
        convertRequest: Boolean?,
        rewardPoints: String?,
        mandatoryMsisdn: String?,
        packageId: String?,
        apiResponse: ApiCallback
    ) {

        // Five nullable inputs, including the Boolean convertRequest, pass as-is to
        // createAddonPurchaseRequest; their order must match that helper's parameters.
        val requestAddOnPurchaseUsingRewards = createAddonPurchaseRequest(
            msisdn,
            convertRequest,
            rewardPoints,
            mandatoryMsisdn,
            packageId
        )

        val call: Call<ResponsePaymentSuccess> =
            MyYes4G.Companion.getInstance().getApiService()
                .purchaseAddonWithRewardsBalance(requestAddOnPurchaseUsingRewards)



        call.enqueue(object : Callback<ResponsePaymentSuccess?> {
            override fun onFailure(call: Call<ResponsePaymentSuccess?>, t: Throwable) {
                apiResponse.onFailure(t)

            }

            override fun onResponse(
                call: Call<ResponsePaymentSuccess?>,
                response: Response<ResponsePaymentSuccess?>
            ) {
                try {

                    var errorString = ""
                    if (Objects.nonNull(response.errorBody())) {
                        errorString = response.errorBody()!!.string()
                    }

                    // AddonPurchaseCallback receives all five request inputs in this method's
                    // parameter order, so adding a parameter here means extending that callback
                    // too.
                    if (response.code() == 401 && isSessionExpiredMscare(errorString)) {
                        //relogin/refresh endpoint
                        reloginOrRefresh(
                            AddonPurchaseCallback(
                                apiResponse, this@MobileSelfCareRepository,
                                msisdn, convertRequest, rewardPoints, mandatoryMsisdn, packageId
                            ), false
                        )
                        return

                    }
                    if (response.code() == 200 && Objects.nonNull(response.body())) {
                        if (response.body()!!.responseCode.equals("0", true)) {
                            apiResponse.success(response.body())
                            return
                        }
                    }
                    if (Objects.nonNull(response.body()) &&
                        response.body()?.responseCode.equals("-1", true) &&
                        isMscare739Error(response.body()?.errorCode)
                    ) {
                        // Reissues the purchase with the same rewardPoints, mandatoryMsisdn and
                        // packageId; the caller hears only the result of the attempt that stops
                        // the chain.
                        CoroutineScope(Dispatchers.IO).launch {
                            callAddonPurchaseUsingMyRewardsAPI(
                                msisdn,
                                convertRequest,
                                rewardPoints,
                                mandatoryMsisdn,
                                packageId,
                                apiResponse
                            )
                        }
                        return
                    }
                    if (response.code() == 200 &&
                        Objects.nonNull(response.body()) &&
                        response.body()!!.responseCode.equals("-1", true)
                    ) {
                        apiResponse.onError(
                            ResponseErrorBody(
                                if (TextUtils.isEmpty(response.body()!!.errorCode)) "-1" else response.body()!!.errorCode,
                                response.body()!!.displayResponseMessage
                            )
                        )
                    } else {

                        // The server's own error JSON is surfaced unchanged, so the caller sees
                        // the same codes for a failed purchase as for the other calls here.
                        apiResponse.onError(
                            MyYes4G.Companion.getInstance().getGson().fromJson(
                                errorString,
                                ResponseErrorBody::class.java
                            )
                        )
                    }


                } catch (ex: Exception) {
                    apiResponse.onException(
                        TrackedException(
                            ex, MyYes4G.Companion.getInstance()
                                .getGson().toJson(response.body())
                        )
                    )
                    ex.printStackTrace()
                }
            }

        });
    }

    /**
     * Get Security Id
     * @param apiResponse
     */
    fun callGetSecurityIDAPI(
        apiResponse: ApiCallback
    ) {
        // No caller data goes into this request; createYesIdBaseRequest supplies the whole body.
        val call: Call<ResponseSecurityID> =
            MyYes4G.Companion.getInstance().getApiService().getSecurityID(createYesIdBaseRequest())



        call.enqueue(object : Callback<ResponseSecurityID?> {
            override fun onFailure(call: Call<ResponseSecurityID?>, t: Throwable) {
                apiResponse.onFailure(t)

            }

            override fun onResponse(
                call: Call<ResponseSecurityID?>,
                response: Response<ResponseSecurityID?>
            ) {
                try {

                    var errorString = ""
                    if (Objects.nonNull(response.errorBody())) {
                        errorString = response.errorBody()!!.string()
                    }

                    // SecurityIdCallback gets only the caller and this repository because there
                    // are no arguments to replay.
                    if (response.code() == 401 && isSessionExpiredMscare(errorString)) {
                        //relogin/refresh endpoint
                        reloginOrRefresh(SecurityIdCallback(apiResponse, this@MobileSelfCareRepository),false)
                        return

                    }
                    if (response.code() == 200 && Objects.nonNull(response.body())) {
                        if (response.body()!!.responseCode.equals("0", true)) {
                            apiResponse.success(response.body())
                            return
                        }
                    }
                    if (Objects.nonNull(response.body()) &&
                        response.body()?.responseCode.equals("-1", true) &&
                        isMscare739Error(response.body()?.errorCode)
                    ) {
                        // The retry needs nothing but apiResponse, since the request body is
                        // rebuilt from createYesIdBaseRequest on each attempt.
                        CoroutineScope(Dispatchers.IO).launch {
                            callGetSecurityIDAPI(
                                apiResponse
                            )
                        }
                        return
                    }
                    if (response.code() == 200 &&
                        Objects.nonNull(response.body()) &&
                        response.body()!!.responseCode.equals("-1", true)
                    ) {
                        apiResponse.onError(
                            ResponseErrorBody(
                                if (TextUtils.isEmpty(response.body()!!.errorCode)) "-1" else response.body()!!.errorCode,
                                response.body()!!.displayResponseMessage
                            )
                        )
                    } else {

                        apiResponse.onError(
                            MyYes4G.Companion.getInstance().getGson().fromJson(
                                errorString,
                                ResponseErrorBody::class.java
                            )
                        )
                    }


                } catch (ex: Exception) {
                    // As in the other calls, the serialised body is JSON "null" when the failure
                    // happened on a reply without a parsed body.
                    apiResponse.onException(
                        TrackedException(
                            ex, MyYes4G.Companion.getInstance()
                                .getGson().toJson(response.body())
                        )
                    )
                    ex.printStackTrace()
                }
            }

        });
    }

}
