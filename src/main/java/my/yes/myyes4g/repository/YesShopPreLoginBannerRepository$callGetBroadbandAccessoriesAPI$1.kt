package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.CommonUtils
import unnamed.ErrorInfo
import unnamed.ResultCallback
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

/**
 * The coroutine that YesShopPreLoginBannerRepository.getBroadbandAccessories launches on the IO
 * dispatcher: it stamps the request with the current time, sends it and maps the answer onto the
 * callback; a 401 with an expired token gets a new token and repeats the call.
 */
class `YesShopPreLoginBannerRepository$callGetBroadbandAccessoriesAPI$1`(
    private val repository: YesShopPreLoginBannerRepository,
    private val deviceId: Long,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            // The delay is fetched once per attempt, inside the IO coroutine, and fed only into
            // the request header.
            val delay = CoroutineDelay.delay()
            MyYes4G.instance.ytlYesShopPlanPlusBBDeviceUpgradeApi.getBroadbandAccessories(CommonUtils.formatTimestamp(delay), createProductAccessoriesRequest(deviceId)).enqueue(object : Callback<Any> {
                // Transport failures such as no connection or a timeout go to onException with the
                // original throwable. This differs from token-refresh failures, which become
                // onError.
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onException(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // The error body is read once and kept here because a response body can be
                    // consumed only a single time. The same string serves both the token check
                    // below and, for stock details and store orders, the later JSON parse.
                    val errorBody = if (response.errorBody() != null) {
                        response.errorBody()!!.string()
                    } else {
                        ""
                    }
                    // A 401 on its own is not enough to trigger a refresh. Only a body that
                    // isTokenExpiredOrInvalid accepts does. Any other 401 falls through to the
                    // else branch and ends as a "-1" error.
                    if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorBody)) {
                        BaseRepository.requestToken(object : ResultCallback {
                            // Every way the token refresh can fail reaches the caller as a generic
                            // "-1" error through onError, never through onException. The refresh's
                            // own error details are not passed on.
                            override fun onException(trackException: ErrorInfo) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            // onComplete is left empty on purpose, since each refresh outcome is
                            // already handled in success or in one of the error callbacks.
                            override fun onComplete() {

                            }

                            override fun onError(responseErrorBody: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun success(token: Any?) {
                                // After a fresh token, the whole call is reissued with the same
                                // arguments and the same callback, so a new header and delay are
                                // built. The caller only ever hears the outcome of the repeated
                                // call. If that call again gets an expired-token 401, the cycle
                                // runs once more.
                                repository.getBroadbandAccessories(deviceId, apiResponse)
                            }
                        })
                    } else {
                        // Success needs exactly code 200 and a non-null body. A 204 or any other
                        // 2xx, or a 200 with an empty body, is reported as "-1".
                        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                            apiResponse.success(response.body())
                            return
                        }
                        // Every other status is reduced to the same "-1" code and message, and the
                        // server's error body is dropped.
                        apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                    }
                }
            })
        }

    private fun createProductAccessoriesRequest(deviceId: Long): RequestGetProductAccessories {
        val reqContent = RequestGetProductAccessories()
        reqContent.deviceId = deviceId
        // The full request is logged as JSON at debug level. Each builder below does the same
        // before returning.
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }
}
