/*
 * Sends one store order details request and returns without waiting for its answer. invoke builds
 * a RequestStoreOrderDetails from the part number, capacity id and MS order number given to the
 * constructor. It then hands the request and a formatted timestamp to
 * ytlYesShopBannerAndDARSApi.storeOrderDetails and enqueues the call. The answer arrives later, on
 * Retrofit's callback, in an ApiResponseCallback that gets the repository and the same three
 * fields, not through this coroutine.
 */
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
import unnamed.ApiResponseCallback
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
 * dispatcher: it stamps the request with the current time and sends it; ApiResponseCallback maps the
 * answer onto the callback, and on a 401 with an expired token gets a new token and repeats the call.
 */
class StoreOrderDetailsSender(
    private val repository: YesShopPreLoginBannerRepository,
    private val partNo: String,
    private val capacityId: Long,
    private val msOrderNumber: String,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The coroutine ends as soon as the call is enqueued, so cancelling its scope afterwards does
     * not stop the request or its callback.
     */
    override suspend fun invoke(scope: CoroutineScope) {
            // The timestamp is taken before the body is built, so it marks when this attempt
            // started; a repeated call creates a new sender and a new timestamp.
            val delay = CoroutineDelay.delay()
            MyYes4G.instance.ytlYesShopBannerAndDARSApi.storeOrderDetails(CommonUtils.formatTimestamp(delay), createStoreOrderDetailsRequest(partNo, capacityId, msOrderNumber)).enqueue(ApiResponseCallback(repository, apiResponse, partNo, capacityId, msOrderNumber) as Callback<ResponseStoreOrderDetails>)
        }

    /**
     * The values are copied as given, with no checks, so an empty part number or order number is
     * sent as it is.
     */
    private fun createStoreOrderDetailsRequest(partNo: String, capacityId: Long, msOrderNumber: String): RequestStoreOrderDetails {
        val reqContent = RequestStoreOrderDetails()
        reqContent.partNo = partNo
        reqContent.capacityId = capacityId
        reqContent.msOrderNumber = msOrderNumber
        // The whole request, order number included, is serialized only to be written to the debug
        // log; the returned object is not changed by it.
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }
}
