/*
 * Fetches shop data from the app's API service and reports the results through an ApiCallback. The
 * data covers product lists with bundles, terms and conditions, add-ons, device filters,
 * accessories for a device, and product views by bundle. Each public call method launches a
 * coroutine on Dispatchers.IO and gets a timestamp from CoroutineDelay.delay(), formatted by
 * GeneralUtils.formatTimestamp. It sends that timestamp with a request body to the matching
 * service method and enqueues the Retrofit call. Every response handler has the same shape: a 401
 * whose error body passes isTokenExpiredOrInvalid leads to getCdnToken, and when that succeeds the
 * same public method runs again with the same arguments. A 200 with a non-null body goes to
 * success, and everything else becomes a ResponseErrorBody with code "-1" and the generic error
 * string.
 */
package my.yes.myyes4g.repository

import callback.ApiCallback
import callback.TrackedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop
import my.yes.myyes4g.webservices.request.yesshop.addonlist.RequestGetAddOnList
import my.yes.myyes4g.webservices.request.yesshop.productaccessories.RequestGetProductAccessories
import my.yes.myyes4g.webservices.request.yesshop.productlist.RequestGetProductList
import my.yes.myyes4g.webservices.request.yesshop.productviewbybundles.RequestGetProductViewByBundles
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.token.ResponseToken
import my.yes.yes4g.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Extends BaseRepository, which supplies isTokenExpiredOrInvalid and getCdnToken. It declares no
 * fields of its own, so the call methods share no state here beyond the MyYes4G.instance singleton
 * and whatever BaseRepository keeps.
 */
class YesShopRepository : BaseRepository() {

    /**
     * Build [RequestGetAddOnList].
     */
    private fun buildAddOnListRequest(): RequestGetAddOnList {
        // No field is assigned, so the request goes out with whatever RequestGetAddOnList's
        // constructor sets.
        val reqGetAddOnList = RequestGetAddOnList()
        // The Gson JSON is built only for AppLogger. The string itself is not passed to the
        // service; the returned object is.
        AppLogger.log("Content Data ::: " + MyYes4G.instance.gson().toJson(reqGetAddOnList))
        return reqGetAddOnList
    }

    /**
     * Build [RequestGetProductAccessories].
     */
    private fun buildProductAccessoriesRequest(deviceId: Long): RequestGetProductAccessories {
        val requestGetProductAccessories = RequestGetProductAccessories()
        // The id is set before logging, so the logged JSON shows the deviceId that this request
        // carries.
        requestGetProductAccessories.setDeviceId(deviceId)
        AppLogger.log("Content Data ::: " + MyYes4G.instance.gson().toJson(requestGetProductAccessories))
        return requestGetProductAccessories
    }

    /**
     * Build [RequestGetProductList].
     */
    private fun buildProductListRequest(): RequestGetProductList {
        // Like the add-on builder, this sets nothing, so the request is the constructor's default
        // and is logged as such.
        val requestGetProductList = RequestGetProductList()
        AppLogger.log("Content Data ::: " + MyYes4G.instance.gson().toJson(requestGetProductList))
        return requestGetProductList
    }

    /**
     * Build [RequestGetProductViewByBundles].
     */
    private fun buildProductViewByBundlesRequest(deviceId: Long, bundleIdList: List<*>): RequestGetProductViewByBundles {
        val requestGetProductViewByBundles = RequestGetProductViewByBundles()
        requestGetProductViewByBundles.setDeviceId(deviceId)
        // The parameter is a star-projected List, so a list of any element type is accepted, and
        // no check for an empty list is made here.
        requestGetProductViewByBundles.setBundleIdList(bundleIdList)
        AppLogger.log("Content Data ::: " + MyYes4G.instance.gson().toJson(requestGetProductViewByBundles))
        return requestGetProductViewByBundles
    }

    /**
     * Returns at once; the outcome arrives later on apiResponse via success, onFailure or onError.
     * This class never calls apiResponse.onComplete.
     */
    fun callGetProductWithBundleListAPI(apiResponse: ApiCallback) {
        // A new scope is made on every call and is not stored. Each attempt, including a retry
        // after a token refresh, therefore runs in its own coroutine.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            // This runs inside the launched coroutine rather than on the caller's thread. Its
            // result becomes the first argument of the service call once formatted.
            val timestamp = CoroutineDelay.delay()

            // enqueue runs the HTTP call asynchronously, so the coroutine ends after queuing, and
            // the outcome is handled only by the anonymous Callback.
            MyYes4G.instance.apiService().getProductWithBundleList(
                    GeneralUtils.formatTimestamp(timestamp),
                    buildProductListRequest()
            ).enqueue(object : Callback<Any> {
                // Transport-level failures pass the original Throwable straight to the caller.
                // Failures during a token refresh are replaced by a generic ResponseErrorBody
                // instead.
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // Stays empty when the server sent no error body, which is the usual case for
                    // a successful response.
                    var result = ""

                    if (response.errorBody() != null) {
                        // OkHttp's ResponseBody.string() consumes the body, so the text is read
                        // once into result and then used only by the token check.
                        result = response.errorBody()!!.string()
                    }

                    // Both tests must hold. A 401 whose body isTokenExpiredOrInvalid rejects skips
                    // the refresh and, since 401 is not 200, ends in the generic onError below.
                    if (response.code() == 401 && isTokenExpiredOrInvalid(result)) {
                        // On refresh success the whole public method is called again with the same
                        // apiResponse. The retry therefore gets a new coroutine, a new timestamp
                        // and a freshly built request; it does not resend this Call.
                        getCdnToken(object : ApiCallback {
                            override fun success(anyObj: Any?) {
                                val responseTokenObj = anyObj as ResponseToken

                                callGetProductWithBundleListAPI(apiResponse)
                            }

                            // Any refresh outcome other than success reaches the caller as onError
                            // with code "-1" and alert_something_wentwrong. The refresh's own
                            // throwable or error details are not passed on.
                            override fun onFailure(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onError(errDetails: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(trackException: TrackedException) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            // Left empty, so the end of a refresh triggers nothing on the caller's
                            // callback.
                            override fun onComplete() {
                            }

                        })

                        // Returning here stops the 401 from also reaching the error branch below,
                        // so the caller hears only from the refresh path.
                        return
                    }

                    // Retrofit's isSuccessful covers codes 200 to 299, and the extra code() == 200
                    // test narrows success to exactly 200. For example, a 204, or a 200 whose body
                    // is null, goes to onError instead.
                    if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                        apiResponse.success(response.body())
                    } else {
                        // Every other outcome collapses to code "-1", for example a 500 or a 401
                        // with an unrecognised body. The server text read into result is not
                        // forwarded.
                        apiResponse.onError(ResponseErrorBody("-1",
                                MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                    }
                }
            })
        }
    }

    /**
     * Follows the same flow as callGetProductWithBundleListAPI, but the body is a bare
     * BaseRequestYesShop. No builder runs, so nothing is logged for this request.
     */
    fun callGetTermsAndConditionsAPI(apiResponse: ApiCallback) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val timestamp = CoroutineDelay.delay()

            // A new BaseRequestYesShop is made on each attempt, including a retry after refresh.
            MyYes4G.instance.apiService().getTermsAndConditions(
                    GeneralUtils.formatTimestamp(timestamp),
                    BaseRequestYesShop()
            ).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    var result = ""

                    if (response.errorBody() != null) {
                        result = response.errorBody()!!.string()
                    }

                    // Same refresh rule as the other methods: only a 401 with a body accepted by
                    // isTokenExpiredOrInvalid leads to getCdnToken.
                    if (response.code() == 401 && isTokenExpiredOrInvalid(result)) {
                        getCdnToken(object : ApiCallback {
                            override fun success(anyObj: Any?) {
                                val responseTokenObj = anyObj as ResponseToken

                                // The retry needs only apiResponse, as this method has no other
                                // inputs to carry across the refresh.
                                callGetTermsAndConditionsAPI(apiResponse)
                            }

                            override fun onFailure(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onError(errDetails: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(trackException: TrackedException) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onComplete() {
                            }

                        })

                        return
                    }

                    // Success means exactly HTTP 200 with a non-null body; for example, a 201 is
                    // reported through onError.
                    if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                        apiResponse.success(response.body())
                    } else {
                        apiResponse.onError(ResponseErrorBody("-1",
                                MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                    }
                }
            })
        }
    }

    /**
     * Same flow, with buildAddOnListRequest supplying the body. Because the builder runs on each
     * attempt, a refreshed retry logs the request JSON a second time.
     */
    fun callGetAddonListAPI(apiResponse: ApiCallback) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val timestamp = CoroutineDelay.delay()

            MyYes4G.instance.apiService().getAddonList(
                    GeneralUtils.formatTimestamp(timestamp),
                    buildAddOnListRequest()
            ).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    var result = ""

                    if (response.errorBody() != null) {
                        result = response.errorBody()!!.string()
                    }

                    if (response.code() == 401 && isTokenExpiredOrInvalid(result)) {
                        getCdnToken(object : ApiCallback {
                            override fun success(anyObj: Any?) {
                                val responseTokenObj = anyObj as ResponseToken

                                // Re-entering the public method repeats the whole sequence,
                                // including a new CoroutineDelay.delay() call before the add-on
                                // request is sent again.
                                callGetAddonListAPI(apiResponse)
                            }

                            override fun onFailure(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onError(errDetails: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(trackException: TrackedException) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onComplete() {
                            }

                        })

                        // Ends handling of this response; any further callback to the caller comes
                        // from the getCdnToken callback above.
                        return
                    }

                    if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                        apiResponse.success(response.body())
                    } else {
                        apiResponse.onError(ResponseErrorBody("-1",
                                MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                    }
                }
            })
        }
    }

    /**
     * Same flow as the terms call: a bare BaseRequestYesShop is sent to getDeviceFilter with a
     * formatted timestamp.
     */
    fun callGetDeviceFilterAPI(apiResponse: ApiCallback) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val timestamp = CoroutineDelay.delay()

            MyYes4G.instance.apiService().getDeviceFilter(
                    GeneralUtils.formatTimestamp(timestamp),
                    BaseRequestYesShop()
            ).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    var result = ""

                    if (response.errorBody() != null) {
                        result = response.errorBody()!!.string()
                    }

                    if (response.code() == 401 && isTokenExpiredOrInvalid(result)) {
                        getCdnToken(object : ApiCallback {
                            override fun success(anyObj: Any?) {
                                val responseTokenObj = anyObj as ResponseToken

                                // The device-filter request is rebuilt from scratch on retry,
                                // since it depends on no caller input.
                                callGetDeviceFilterAPI(apiResponse)
                            }

                            override fun onFailure(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onError(errDetails: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(trackException: TrackedException) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onComplete() {
                            }

                        })

                        return
                    }

                    // On success the raw response body is handed over untyped as Any, and the
                    // caller must cast it.
                    if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                        apiResponse.success(response.body())
                    } else {
                        apiResponse.onError(ResponseErrorBody("-1",
                                MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                    }
                }
            })
        }
    }

    /**
     * deviceId is captured by the nested callbacks, so a retry after token refresh asks for
     * accessories of the same device.
     */
    fun callGetProductAccessoriesAPI(deviceId: Long, apiResponse: ApiCallback) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val timestamp = CoroutineDelay.delay()

            // buildProductAccessoriesRequest runs inside the coroutine, so the request is built
            // and logged on the IO pool, not on the caller's thread.
            MyYes4G.instance.apiService().getProductAccessories(
                    GeneralUtils.formatTimestamp(timestamp),
                    buildProductAccessoriesRequest(deviceId)
            ).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    var result = ""

                    if (response.errorBody() != null) {
                        result = response.errorBody()!!.string()
                    }

                    if (response.code() == 401 && isTokenExpiredOrInvalid(result)) {
                        getCdnToken(object : ApiCallback {
                            override fun success(anyObj: Any?) {
                                val responseTokenObj = anyObj as ResponseToken

                                // Both deviceId and apiResponse are passed again, so the retried
                                // call is the same query as the rejected one.
                                callGetProductAccessoriesAPI(deviceId, apiResponse)
                            }

                            override fun onFailure(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onError(errDetails: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(trackException: TrackedException) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onComplete() {
                            }

                        })

                        return
                    }

                    // For example, a 200 with a body reaches success, while a 200 whose body is
                    // null goes to onError.
                    if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                        apiResponse.success(response.body())
                    } else {
                        apiResponse.onError(ResponseErrorBody("-1",
                                MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                    }
                }
            })
        }
    }

    /**
     * Takes a device id and a list of bundle ids; both are captured by the callbacks and passed
     * unchanged to any retry.
     */
    fun callGetProductViewByBundlesAPI(deviceId: Long, bundleIdList: List<*>, apiResponse: ApiCallback) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val timestamp = CoroutineDelay.delay()

            // The request body comes from buildProductViewByBundlesRequest, which sets both values
            // and logs the resulting JSON before the call is queued.
            MyYes4G.instance.apiService().getProductViewByBundles(
                    GeneralUtils.formatTimestamp(timestamp),
                    buildProductViewByBundlesRequest(deviceId, bundleIdList)
            ).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    var result = ""

                    if (response.errorBody() != null) {
                        result = response.errorBody()!!.string()
                    }

                    if (response.code() == 401 && isTokenExpiredOrInvalid(result)) {
                        getCdnToken(object : ApiCallback {
                            override fun success(anyObj: Any?) {
                                val responseTokenObj = anyObj as ResponseToken

                                // The retry rebuilds the request from the same deviceId and
                                // bundleIdList, so it repeats the query the 401 rejected.
                                callGetProductViewByBundlesAPI(deviceId, bundleIdList, apiResponse)
                            }

                            override fun onFailure(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onError(errDetails: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(trackException: TrackedException) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onComplete() {
                            }

                        })

                        return
                    }

                    if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                        apiResponse.success(response.body())
                    } else {
                        // As in every method here, the caller cannot tell a server error from an
                        // unexpected status: both arrive as code "-1" with the generic string.
                        apiResponse.onError(ResponseErrorBody("-1",
                                MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                    }
                }
            })
        }
    }
}
