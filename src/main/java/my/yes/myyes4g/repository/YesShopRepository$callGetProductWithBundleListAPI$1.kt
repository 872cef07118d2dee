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
import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop
import my.yes.myyes4g.webservices.request.yesshop.addonlist.RequestGetAddOnList
import my.yes.myyes4g.webservices.request.yesshop.productaccessories.RequestGetProductAccessories
import my.yes.myyes4g.webservices.request.yesshop.productlist.RequestGetProductList
import my.yes.myyes4g.webservices.request.yesshop.productviewbybundles.RequestGetProductViewByBundles
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.token.ResponseToken

/**
 * The coroutine that YesShopRepository.getProductWithBundleList launches on the IO dispatcher: it
 * stamps the request with the current time, sends it and maps the answer onto the callback; a 401
 * with an expired token gets a new token and repeats the call.
 */
class `YesShopRepository$callGetProductWithBundleListAPI$1`(
    private val repository: YesShopRepository,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            // The timestamp returned here is formatted and sent as the first argument of the call.
            // It is taken inside the coroutine, so it is taken after the delay and not when the
            // method was called.
            val timestamp = CoroutineDelay.delay()

            MyYes4G.instance.ytlYesShopPlanPlusDeviceUpgradeApiList.getProductWithBundleList(
                    CommonUtils.formatTimestamp(timestamp),
                    buildProductListRequest()
            ).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    // A transport failure is passed through unchanged as onFailure. A failed token
                    // refresh is reported as onError instead, so callers must handle both.
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // The empty default means isTokenExpiredOrInvalid receives an empty string
                    // when the response has no error body.
                    var result = ""

                    if (response.errorBody() != null) {
                        // The error body is read once into result, before the 401 check, so the
                        // token test and any later use work on the same text. With no error body,
                        // result stays empty.
                        result = response.errorBody()!!.string()
                    }

                    // A 401 alone is not enough: the body text must also pass
                    // isTokenExpiredOrInvalid, so a 401 for any other reason falls through to the
                    // generic error below. When both hold, a new token is fetched and the whole
                    // call is made again.
                    if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(result)) {
                        BaseRepository.requestToken(object : ResultCallback {
                            override fun success(anyObj: Any?) {
                                val responseTokenObj = anyObj as ResponseToken

                                // The retry rebuilds everything: a new delay, a new timestamp and
                                // a new request body. The caller's apiResponse is passed through,
                                // so it gets exactly one outcome from the retried call.
                                repository.getProductWithBundleList(apiResponse)
                            }

                            // Every way the token fetch can fail is reported to the caller as the
                            // same generic "-1" error with the localized message. The original
                            // throwable or error details are not passed on.
                            override fun onFailure(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onError(errDetails: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onException(trackException: ErrorInfo) {
                                apiResponse.onError(ResponseErrorBody("-1",
                                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onComplete() {
                            }

                        })

                        // Without this return the 401 response would also reach the error branch,
                        // and the caller would get onError as well as the result of the retried
                        // call.
                        return
                    }

                    // Only code 200 with a non-null body counts as success. Another 2xx, or a 200
                    // with an empty body, is reported as the generic "-1" error.
                    if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                        apiResponse.success(response.body())
                    } else {
                        apiResponse.onError(ResponseErrorBody("-1",
                                MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                    }
                }
            })
        }

    private fun buildProductListRequest(): RequestGetProductList {
        val requestGetProductList = RequestGetProductList()
        AppLogger.debug("Content Data ::: " + MyYes4G.instance.gson.toJson(requestGetProductList))
        return requestGetProductList
    }
}
