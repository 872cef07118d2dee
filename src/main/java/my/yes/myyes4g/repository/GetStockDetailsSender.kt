/*
 * Checks stock for one part number and capacity id on the banner-and-DARS API. It overrides
 * YesShopCallback's answer mapping with stock rules, so every answer ends in one of three ways:
 * success with the parsed stock, an error coded APP107, or the generic error from
 * somethingWentWrong(). The retry lambda calls repository.getStockDetails with the same three
 * arguments.
 */
package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import retrofit2.Response
import unnamed.CommonUtils
import unnamed.ResultCallback
import my.yes.myyes4g.webservices.request.yesshop.stockdetails.RequestGetStockDetails
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.yesshop.DRSErrorBody
import my.yes.myyes4g.webservices.response.yesshop.stockdetails.ResponseGetStockDetails

/**
 * The coroutine that YesShopPreLoginBannerRepository.getStockDetails launches on the IO dispatcher:
 * it stamps the request with the current time and sends it; YesShopCallback maps the answer onto the callback
 * (its own stock rules below), and on a 401 with an expired token gets a new token and repeats the call.
 */
class GetStockDetailsSender(
    private val repository: YesShopPreLoginBannerRepository,
    private val partNo: String,
    private val capacityId: Long,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val delay = CoroutineDelay.delay()
            MyYes4G.instance.ytlYesShopBannerAndDARSApi.getStockDetails(CommonUtils.formatTimestamp(delay), createStockDetailsRequest(partNo, capacityId)).enqueue(object : YesShopCallback<Any>(apiResponse, apiResponse::onException, { repository.getStockDetails(partNo, capacityId, apiResponse) }) {
                override fun answer(response: Response<Any>, errorBody: String) {
                    // Success needs all three checks to pass. A 200 with a null body falls through
                    // to the error-body branch below.
                    if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                        // The body is typed Any, so it is written back to JSON and read again as
                        // ResponseGetStockDetails.
                        val stock = MyYes4G.instance.gson.run { fromJson(toJson(response.body()), ResponseGetStockDetails::class.java) }
                        // Only available stock counts as success. Status true with stockCount 3
                        // succeeds, while status true with 0, or status false, yields APP107 with
                        // the generic message.
                        if (stock.status && stock.stockCount > 0L) {
                            apiResponse.success(stock)
                            return
                        }
                        apiResponse.onError(ResponseErrorBody("APP107", somethingWentWrong().displayErrorMessage))
                        return
                    }
                    if (errorBody.isNotEmpty()) {
                        try {
                            val errorResponse = MyYes4G.instance.gson.fromJson(errorBody, DRSErrorBody::class.java)
                            // In an error body, status true or any positive stockCount gives the
                            // generic error. Only status false with a stockCount of 0 or less is
                            // reported as APP107.
                            if (errorResponse.status || errorResponse.stockCount > 0L) {
                                apiResponse.onError(somethingWentWrong())
                                return
                            }
                            apiResponse.onError(ResponseErrorBody("APP107", somethingWentWrong().displayErrorMessage))
                        } catch (ex: Exception) {
                            // An error body that Gson cannot parse ends in the generic error, as
                            // does an empty one below.
                            apiResponse.onError(somethingWentWrong())
                        }
                    } else {
                        apiResponse.onError(somethingWentWrong())
                    }
                }
            })
        }

    private fun createStockDetailsRequest(partNo: String, capacityId: Long): RequestGetStockDetails {
        val reqContent = RequestGetStockDetails()
        reqContent.partNo = partNo
        reqContent.capacityId = capacityId
        AppLogger.debug("Content Data ::: ${MyYes4G.instance.gson.toJson(reqContent)}")
        return reqContent
    }
}
