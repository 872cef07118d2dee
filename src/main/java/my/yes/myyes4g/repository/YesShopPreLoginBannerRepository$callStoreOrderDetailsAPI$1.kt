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
 * The coroutine that YesShopPreLoginBannerRepository.getStoreOrderDetails launches on the IO
 * dispatcher: it stamps the request with the current time, sends it and maps the answer onto the
 * callback; a 401 with an expired token gets a new token and repeats the call.
 */
class `YesShopPreLoginBannerRepository$callStoreOrderDetailsAPI$1`(
    private val repository: YesShopPreLoginBannerRepository,
    private val partNo: String,
    private val capacityId: Long,
    private val msOrderNumber: String,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val delay = CoroutineDelay.delay()
            MyYes4G.instance.ytlYesShopBannerAndDARSApi.storeOrderDetails(CommonUtils.formatTimestamp(delay), createStoreOrderDetailsRequest(partNo, capacityId, msOrderNumber)).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onException(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    val errorBody = if (response.errorBody() != null) {
                        response.errorBody()!!.string()
                    } else {
                        ""
                    }
                    if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorBody)) {
                        BaseRepository.requestToken(object : ResultCallback {
                            override fun onException(trackException: ErrorInfo) {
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

                            override fun success(token: Any?) {
                                repository.getStoreOrderDetails(partNo, capacityId, msOrderNumber, apiResponse)
                            }
                        })
                    } else {
                        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                            // A 200 body whose status is false is reported as "-1", not as
                            // success.
                            val order = MyYes4G.instance.gson.run { fromJson(toJson(response.body()), ResponseStoreOrderDetails::class.java) }
                            if (order.status) {
                                apiResponse.success(order)
                                return
                            }
                            apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                        } else {
                            // Whatever status is parsed, every outcome in this branch reports the
                            // same "-1" error. The parse has no effect on what the caller sees.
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
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }
                        }
                    }
                }
            })
        }

    private fun createStoreOrderDetailsRequest(partNo: String, capacityId: Long, msOrderNumber: String): RequestStoreOrderDetails {
        val reqContent = RequestStoreOrderDetails()
        reqContent.partNo = partNo
        reqContent.capacityId = capacityId
        reqContent.msOrderNumber = msOrderNumber
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }
}
