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
 * The coroutine that YesShopPreLoginBannerRepository.getStockDetails launches on the IO dispatcher:
 * it stamps the request with the current time, sends it and maps the answer onto the callback; a
 * 401 with an expired token gets a new token and repeats the call.
 */
class `YesShopPreLoginBannerRepository$callGetStockDetailsAPI$1`(
    private val repository: YesShopPreLoginBannerRepository,
    private val partNo: String,
    private val capacityId: Long,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val delay = CoroutineDelay.delay()
            MyYes4G.instance.ytlYesShopBannerAndDARSApi.getStockDetails(CommonUtils.formatTimestamp(delay), createStockDetailsRequest(partNo, capacityId)).enqueue(object : Callback<Any> {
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
                                repository.getStockDetails(partNo, capacityId, apiResponse)
                            }
                        })
                    } else {
                        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                            // A 200 counts as success only when the stock body has status true and
                            // a positive stockCount. For example, status true with stockCount 0 is
                            // treated as a failure.
                            val stock = MyYes4G.instance.gson.run { fromJson(toJson(response.body()), ResponseGetStockDetails::class.java) }
                            if (stock.status && stock.stockCount > 0L) {
                                apiResponse.success(stock)
                                return
                            }
                            // APP107 separates a "not available" answer from the generic "-1".
                            // Both carry the same message string, so callers can tell them apart
                            // only by the code.
                            apiResponse.onError(ResponseErrorBody("APP107", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            return
                        }
                        // A non-200 error body is parsed as DRSErrorBody to decide between APP107
                        // and "-1". For example, status false with stockCount 0 gives APP107.
                        // Status false with stockCount 3, or status true, gives "-1".
                        if (errorBody.isNotEmpty()) {
                            try {
                                val errorResponse = MyYes4G.instance.gson.fromJson(errorBody, DRSErrorBody::class.java)
                                if (errorResponse.status || errorResponse.stockCount > 0L) {
                                    apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                                    return
                                }
                                apiResponse.onError(ResponseErrorBody("APP107", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            } catch (ex: Exception) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }
                        } else {
                            // A 200 with a null body also reaches this point, because a successful
                            // response has no error body.
                            apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                        }
                    }
                }
            })
        }

    private fun createStockDetailsRequest(partNo: String, capacityId: Long): RequestGetStockDetails {
        val reqContent = RequestGetStockDetails()
        // A null partNo would be written as is, but callGetStockDetailsAPI only reaches this
        // builder after rejecting null and empty values.
        reqContent.partNo = partNo
        reqContent.capacityId = capacityId
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }
}
