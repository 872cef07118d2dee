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
 * The coroutine that YesShopRepository.getTermsAndConditions launches on the IO dispatcher: it
 * stamps the request with the current time, sends it and maps the answer onto the callback; a 401
 * with an expired token gets a new token and repeats the call.
 */
class `YesShopRepository$callGetTermsAndConditionsAPI$1`(
    private val repository: YesShopRepository,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val timestamp = CoroutineDelay.delay()

            MyYes4G.instance.ytlYesShopPlanPlusDeviceUpgradeApiList.getTermsAndConditions(
                    CommonUtils.formatTimestamp(timestamp),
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

                    if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(result)) {
                        BaseRepository.requestToken(object : ResultCallback {
                            override fun success(anyObj: Any?) {
                                val responseTokenObj = anyObj as ResponseToken

                                repository.getTermsAndConditions(apiResponse)
                            }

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
