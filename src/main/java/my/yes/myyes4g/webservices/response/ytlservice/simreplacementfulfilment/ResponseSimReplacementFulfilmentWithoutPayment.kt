/*
 * Gson fills this response type from JSON, copying displayOrderNumber onto a string that keeps its
 * initial value when the key is absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.simreplacementfulfilment

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseSimReplacementFulfilmentWithoutPayment : BaseResponse() {
    @SerializedName("displayOrderNumber")
    var displayOrderNumber = ""
}
