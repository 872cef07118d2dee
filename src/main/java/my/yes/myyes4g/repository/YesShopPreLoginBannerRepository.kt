/*
 * Wraps eight shop and broadband web calls behind one callback pattern: each public call method
 * builds its request body with a private helper, then on an IO coroutine fetches a delay, turns it
 * into request headers and enqueues a Retrofit call. Every response gets the same triage. A
 * transport failure goes to onException. A 401 whose error body reads as an expired or invalid
 * token triggers getCdnToken and, once that succeeds, a re-run of the same method. A 200 with a
 * body goes to success. The stock and store-order calls add checks on the parsed body, and the
 * class declares no fields, taking clients and Gson from MyYes4G.instance.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.TrackedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.LocaleManager
import my.yes.myyes4g.webservices.request.yesshop.addonlist.RequestGetAddOnList
import my.yes.myyes4g.webservices.request.yesshop.broadbandlist.RequestGetBroadbandListByPartNo
import my.yes.myyes4g.webservices.request.yesshop.broadbandviewbundle.RequestBroadbandViewByBundles
import my.yes.myyes4g.webservices.request.yesshop.preloginbg.RequestPreLoginBg
import my.yes.myyes4g.webservices.request.yesshop.preloginpagedetails.RequestPreLoginPageDetails
import my.yes.myyes4g.webservices.request.yesshop.productaccessories.RequestGetProductAccessories
import my.yes.myyes4g.webservices.request.yesshop.stockdetails.RequestGetStockDetails
import my.yes.myyes4g.webservices.request.yesshop.storeorderdetails.RequestStoreOrderDetails
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.token.ResponseToken
import my.yes.myyes4g.webservices.response.yesshop.DRSErrorBody
import my.yes.myyes4g.webservices.response.yesshop.stockdetails.ResponseGetStockDetails
import my.yes.myyes4g.webservices.response.yesshop.storeorderdetails.ResponseStoreOrderDetails
import my.yes.yes4g.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callers pass an ApiCallback<Any>, and results reach them only through it; no call method returns
 * a value or the launched coroutine job.
 */
class YesShopPreLoginBannerRepository : BaseRepository() {

    /**
     * Builds the accessories request for one device id and logs its JSON form through the app's
     * shared Gson before handing it to the call method; every create helper below follows this
     * build-then-log shape.
     */
    private fun createProductAccessoriesRequest(deviceId: Long): RequestGetProductAccessories {
        val reqContent = RequestGetProductAccessories()
        reqContent.deviceId = deviceId
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }

    /**
     * The add-on type is fixed to the literal Broadband, so this request takes no arguments and
     * every add-on list call sends the same body.
     */
    private fun createAddOnListRequest(): RequestGetAddOnList {
        val reqContent = RequestGetAddOnList()
        reqContent.addonType = "Broadband"
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }

    /**
     * The part number list is set without filtering or checks, so an empty list still produces and
     * sends a request.
     */
    private fun createBroadbandListByPartNoRequest(targetPartNoList: List<String>): RequestGetBroadbandListByPartNo {
        val reqContent = RequestGetBroadbandListByPartNo()
        reqContent.targetPartNoList = targetPartNoList
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }

    /**
     * Pairs one device id with the whole list of bundle ids, so a single request covers every
     * bundle in the list.
     */
    private fun createBroadbandViewByBundlesRequest(deviceId: Long, bundleIdList: List<Long>): RequestBroadbandViewByBundles {
        val reqContent = RequestBroadbandViewByBundles()
        reqContent.deviceId = deviceId
        reqContent.bundleIdList = bundleIdList
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }

    /**
     * The locale is read from LocaleManager each time the request is built, so a re-run after a
     * token refresh picks up whatever locale is current at that moment.
     */
    private fun createPreLoginBgRequest(): RequestPreLoginBg {
        val reqContent = RequestPreLoginBg()
        reqContent.locale = LocaleManager.getLocale()
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }

    /**
     * Follows the same locale rule as the background request; the two pre-login requests differ
     * only in their type and the endpoint they are sent to.
     */
    private fun createPreLoginPageDetailsRequest(): RequestPreLoginPageDetails {
        val reqContent = RequestPreLoginPageDetails()
        reqContent.locale = LocaleManager.getLocale()
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }

    /**
     * partNo is nullable here, but callGetStockDetailsAPI only reaches this helper after rejecting
     * null and empty values.
     */
    private fun createStockDetailsRequest(partNo: String?, capacityId: Long): RequestGetStockDetails {
        val reqContent = RequestGetStockDetails()
        reqContent.partNo = partNo
        reqContent.capacityId = capacityId
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }

    /**
     * Unlike the stock path, nothing upstream checks these inputs, so a null partNo or
     * msOrderNumber is set on the request unchanged.
     */
    private fun createStoreOrderDetailsRequest(partNo: String?, capacityId: Long, msOrderNumber: String?): RequestStoreOrderDetails {
        val reqContent = RequestStoreOrderDetails()
        reqContent.partNo = partNo
        reqContent.capacityId = capacityId
        reqContent.msOrderNumber = msOrderNumber
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }

    /**
     * Fetches accessories for a device through the broadband client. On a token 401 this method
     * calls itself again with the same deviceId and callback, so the caller only sees the outcome
     * of the repeated request. Any failure of the token call itself is reported as onError with
     * code -1 and the generic message, not as the original 401.
     */
    fun callGetBroadbandAccessoriesAPI(deviceId: Long, apiResponse: ApiCallback<Any>) {
        // Work moves onto a coroutine on the IO dispatcher before the delay and headers are built;
        // each call creates its own scope, and the launched job is not kept.
        CoroutineScope(Dispatchers.IO).launch {
            // The delay is read fresh for every attempt and fed to getRequestHeader, so a re-run
            // after a token refresh builds its headers again instead of reusing the earlier ones.
            val delay = CoroutineDelay.getDelay()
            // The request body is created inline in the call, so its debug log line appears once
            // per attempt, including each re-run.
            MyYes4G.instance.getBroadbandApi().getBroadbandAccessories(GeneralUtils.getRequestHeader(delay), createProductAccessoriesRequest(deviceId)).enqueue(object : Callback<Any> {
                // onFailure means no HTTP response arrived, so the raw throwable goes to
                // onException instead of being mapped to an error body.
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onException(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // The error body is read into a string once, before any branch, because an
                    // OkHttp response body can be consumed only once and the token check needs it;
                    // with no error body the empty string is used, as for a normal 200.
                    val errorBody = if (response.errorBody() != null) {
                        response.errorBody()!!.string()
                    } else {
                        ""
                    }
                    // Both tests must hold to refresh the token: a 401 whose body
                    // isTokenExpiredOrInvalid rejects, and any other status, take the else branch.
                    if (response.code() == 401 && isTokenExpiredOrInvalid(errorBody)) {
                        // All four failure callbacks of the token request collapse to the same -1
                        // error with the generic message; the token call's own code and message
                        // are discarded.
                        getCdnToken(object : ApiCallback<ResponseToken> {
                            // A tracked exception from the token request is also turned into
                            // onError, not onException, so the caller never sees the underlying
                            // exception.
                            override fun onTrackedException(trackException: TrackedException) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            // Left empty, so an onComplete from the token request reports nothing
                            // to apiResponse.
                            override fun onComplete() {

                            }

                            override fun onError(responseErrorBody: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            // The token value is not read here; the retry simply runs the whole
                            // method again, starting a new coroutine and a new request.
                            override fun success(token: ResponseToken) {
                                callGetBroadbandAccessoriesAPI(deviceId, apiResponse)
                            }
                        })
                    } else {
                        // isSuccessful covers 200 to 299, so the extra code check narrows success
                        // to exactly 200: a 204 with no body, or even a 201 with a body, ends in
                        // the -1 error.
                        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                            apiResponse.success(response.body())
                            return
                        }
                        // Reached for every non-200 status, including a 401 not recognised as a
                        // token problem, and for a 200 with a null body; the server's error body
                        // is not parsed on this path.
                        apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                    }
                }
            })
        }
    }

    /**
     * Loads the Broadband add-on list with no caller input; the refresh-and-retry path re-runs it
     * with only the callback, since the request carries no parameters.
     */
    fun callGetBroadbandAddonListAPI(apiResponse: ApiCallback<Any>) {
        CoroutineScope(Dispatchers.IO).launch {
            val delay = CoroutineDelay.getDelay()
            // Uses the broadband client like the accessories call; the pre-login, stock and
            // store-order calls go through getYesShopApi instead.
            MyYes4G.instance.getBroadbandApi().getBroadbandAddonList(GeneralUtils.getRequestHeader(delay), createAddOnListRequest()).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onException(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    val errorBody = if (response.errorBody() != null) {
                        response.errorBody()!!.string()
                    } else {
                        ""
                    }
                    if (response.code() == 401 && isTokenExpiredOrInvalid(errorBody)) {
                        getCdnToken(object : ApiCallback<ResponseToken> {
                            override fun onTrackedException(trackException: TrackedException) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onComplete() {

                            }

                            override fun onError(responseErrorBody: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun success(token: ResponseToken) {
                                callGetBroadbandAddonListAPI(apiResponse)
                            }
                        })
                    } else {
                        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                            apiResponse.success(response.body())
                            return
                        }
                        apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                    }
                }
            })
        }
    }

    /**
     * Looks up broadband entries for the given part numbers; the retry closure captures the same
     * list, so after a token refresh it is sent again unchanged.
     */
    fun callGetBroadbandListByPartNoAPI(targetPartNoList: List<String>, apiResponse: ApiCallback<Any>) {
        CoroutineScope(Dispatchers.IO).launch {
            val delay = CoroutineDelay.getDelay()
            MyYes4G.instance.getBroadbandApi().getBroadbandListByPartNo(GeneralUtils.getRequestHeader(delay), createBroadbandListByPartNoRequest(targetPartNoList)).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onException(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    val errorBody = if (response.errorBody() != null) {
                        response.errorBody()!!.string()
                    } else {
                        ""
                    }
                    if (response.code() == 401 && isTokenExpiredOrInvalid(errorBody)) {
                        getCdnToken(object : ApiCallback<ResponseToken> {
                            override fun onTrackedException(trackException: TrackedException) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onComplete() {

                            }

                            override fun onError(responseErrorBody: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun success(token: ResponseToken) {
                                callGetBroadbandListByPartNoAPI(targetPartNoList, apiResponse)
                            }
                        })
                    } else {
                        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                            apiResponse.success(response.body())
                            return
                        }
                        apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                    }
                }
            })
        }
    }

    /**
     * Views the listed bundles for one device; both arguments are captured by the callbacks and
     * reused when the request is repeated after a token refresh.
     */
    fun callGetBroadbandViewByBundlesAPI(deviceId: Long, bundleIdList: List<Long>, apiResponse: ApiCallback<Any>) {
        CoroutineScope(Dispatchers.IO).launch {
            val delay = CoroutineDelay.getDelay()
            MyYes4G.instance.getBroadbandApi().getBroadbandViewByBundles(GeneralUtils.getRequestHeader(delay), createBroadbandViewByBundlesRequest(deviceId, bundleIdList)).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onException(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    val errorBody = if (response.errorBody() != null) {
                        response.errorBody()!!.string()
                    } else {
                        ""
                    }
                    if (response.code() == 401 && isTokenExpiredOrInvalid(errorBody)) {
                        getCdnToken(object : ApiCallback<ResponseToken> {
                            override fun onTrackedException(trackException: TrackedException) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onComplete() {

                            }

                            override fun onError(responseErrorBody: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun success(token: ResponseToken) {
                                callGetBroadbandViewByBundlesAPI(deviceId, bundleIdList, apiResponse)
                            }
                        })
                    } else {
                        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                            apiResponse.success(response.body())
                            return
                        }
                        apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                    }
                }
            })
        }
    }

    /**
     * Fetches the pre-login background in the current locale through the shop client; only a 200
     * with a body counts as success, and that body is passed on without any check of its contents.
     */
    fun callGetPreLoginBackgroundAPI(apiResponse: ApiCallback<Any>) {
        CoroutineScope(Dispatchers.IO).launch {
            val delay = CoroutineDelay.getDelay()
            MyYes4G.instance.getYesShopApi().getPreLoginBackground(GeneralUtils.getRequestHeader(delay), createPreLoginBgRequest()).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onException(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    val errorBody = if (response.errorBody() != null) {
                        response.errorBody()!!.string()
                    } else {
                        ""
                    }
                    if (response.code() == 401 && isTokenExpiredOrInvalid(errorBody)) {
                        getCdnToken(object : ApiCallback<ResponseToken> {
                            override fun onTrackedException(trackException: TrackedException) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onComplete() {

                            }

                            override fun onError(responseErrorBody: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun success(token: ResponseToken) {
                                callGetPreLoginBackgroundAPI(apiResponse)
                            }
                        })
                    } else {
                        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                            apiResponse.success(response.body())
                            return
                        }
                        apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                    }
                }
            })
        }
    }

    /**
     * Fetches pre-login page details; its flow matches the background call and differs only in
     * request type and endpoint.
     */
    fun callGetPreLoginPageDetailsAPI(apiResponse: ApiCallback<Any>) {
        CoroutineScope(Dispatchers.IO).launch {
            val delay = CoroutineDelay.getDelay()
            MyYes4G.instance.getYesShopApi().getPreLoginPageDetails(GeneralUtils.getRequestHeader(delay), createPreLoginPageDetailsRequest()).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onException(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    val errorBody = if (response.errorBody() != null) {
                        response.errorBody()!!.string()
                    } else {
                        ""
                    }
                    if (response.code() == 401 && isTokenExpiredOrInvalid(errorBody)) {
                        getCdnToken(object : ApiCallback<ResponseToken> {
                            override fun onTrackedException(trackException: TrackedException) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onComplete() {

                            }

                            override fun onError(responseErrorBody: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun success(token: ResponseToken) {
                                callGetPreLoginPageDetailsAPI(apiResponse)
                            }
                        })
                    } else {
                        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                            apiResponse.success(response.body())
                            return
                        }
                        apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                    }
                }
            })
        }
    }

    /**
     * Checks stock for one part number and capacity. Unlike the other calls it validates its input
     * first and inspects the response body. Success therefore means the server answered 200 and
     * also reported stock available; a 200 with status true but zero stock is still an error.
     */
    fun callGetStockDetailsAPI(partNo: String?, capacityId: Long, apiResponse: ApiCallback<Any>) {
        // A null or empty part number fails at once on the calling thread, before any coroutine or
        // network call: partNo "" gives onError with code -1, and no request is built or logged.
        if (partNo == null || partNo.isEmpty()) {
            AppLogger.debug("Device Part No Empty")
            apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val delay = CoroutineDelay.getDelay()
            MyYes4G.instance.getYesShopApi().getStockDetails(GeneralUtils.getRequestHeader(delay), createStockDetailsRequest(partNo, capacityId)).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onException(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    val errorBody = if (response.errorBody() != null) {
                        response.errorBody()!!.string()
                    } else {
                        ""
                    }
                    // Token handling matches the other calls; the retry re-enters this method, so
                    // the part number check runs again on a value that has already passed it.
                    if (response.code() == 401 && isTokenExpiredOrInvalid(errorBody)) {
                        getCdnToken(object : ApiCallback<ResponseToken> {
                            override fun onTrackedException(trackException: TrackedException) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onComplete() {

                            }

                            override fun onError(responseErrorBody: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun success(token: ResponseToken) {
                                callGetStockDetailsAPI(partNo, capacityId, apiResponse)
                            }
                        })
                    } else {
                        // The call is typed as Any, so this path needs the body to be a
                        // ResponseGetStockDetails for the casts below to hold.
                        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                            // Both fields decide the outcome. For example, status true with
                            // stockCount 3 reaches success, while status true with stockCount 0,
                            // or status false with any count, falls through to the APP107 error.
                            if ((response.body()!! as ResponseGetStockDetails).status && (response.body()!! as ResponseGetStockDetails).stockCount > 0L) {
                                apiResponse.success(response.body())
                                return
                            }
                            // Uses code APP107 instead of -1 when the server answered 200 but
                            // reported no usable stock, so a caller can tell this case apart by
                            // its code; the message is the same generic text.
                            apiResponse.onError(ResponseErrorBody("APP107", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            return
                        }
                        // For non-200 responses the error body saved earlier is parsed as
                        // DRSErrorBody; an empty body skips parsing and gives -1.
                        if (errorBody.isNotEmpty()) {
                            try {
                                // Parsing happens inside try, so malformed JSON or any exception
                                // Gson throws is reported as -1 instead of escaping the callback.
                                val errorResponse = MyYes4G.instance.gson.fromJson(errorBody, DRSErrorBody::class.java)
                                // The test is inverted from the success path. If the error body
                                // claims status true or any stock, the result is -1; only status
                                // false with stockCount 0 or less gives APP107. For example,
                                // status false with stockCount 2 gives -1.
                                if (errorResponse.status || errorResponse.stockCount > 0L) {
                                    apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                                    return
                                }
                                apiResponse.onError(ResponseErrorBody("APP107", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            } catch (ex: Exception) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }
                        } else {
                            // Reached for a non-200 response that carries no error body, for
                            // example a 500 with an empty body.
                            apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                        }
                    }
                }
            })
        }
    }

    /**
     * Stores order details for a part, capacity and order number. On a 200 it checks the body's
     * status flag, but unlike the stock call it checks neither its inputs nor any stock count, and
     * every failure it reports carries code -1.
     */
    fun callStoreOrderDetailsAPI(partNo: String?, capacityId: Long, msOrderNumber: String?, apiResponse: ApiCallback<Any>) {
        CoroutineScope(Dispatchers.IO).launch {
            val delay = CoroutineDelay.getDelay()
            // Goes through the shop client; all three arguments are captured, so a token refresh
            // re-sends them unchanged.
            MyYes4G.instance.getYesShopApi().storeOrderDetails(GeneralUtils.getRequestHeader(delay), createStoreOrderDetailsRequest(partNo, capacityId, msOrderNumber)).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onException(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    val errorBody = if (response.errorBody() != null) {
                        response.errorBody()!!.string()
                    } else {
                        ""
                    }
                    if (response.code() == 401 && isTokenExpiredOrInvalid(errorBody)) {
                        getCdnToken(object : ApiCallback<ResponseToken> {
                            override fun onTrackedException(trackException: TrackedException) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onComplete() {

                            }

                            override fun onError(responseErrorBody: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun success(token: ResponseToken) {
                                callStoreOrderDetailsAPI(partNo, capacityId, msOrderNumber, apiResponse)
                            }
                        })
                    } else {
                        // As elsewhere, success needs exactly 200 and a non-null body; a 200 with
                        // a null body drops to the else branch below.
                        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                            // The body is cast to ResponseStoreOrderDetails and only its status
                            // flag decides the outcome: status true gives success, and status
                            // false gives -1.
                            if ((response.body()!! as ResponseStoreOrderDetails).status) {
                                apiResponse.success(response.body())
                                return
                            }
                            apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                        } else {
                            // Non-200 responses with a body are parsed as DRSErrorBody. Both
                            // values of its status flag, a parse exception and an empty body all
                            // end in the same -1 error, so the parsed content does not change what
                            // the caller receives.
                            if (errorBody.isNotEmpty()) {
                                try {
                                    val errorResponse = MyYes4G.instance.gson.fromJson(errorBody, DRSErrorBody::class.java)
                                    if (!errorResponse.status) {
                                        apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                                    } else {
                                        apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                                    }
                                } catch (ex: Exception) {
                                    apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                                }
                            } else {
                                // A 200 with a null body, or a 404 with no error body, arrives
                                // here.
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }
                        }
                    }
                }
            })
        }
    }
}
