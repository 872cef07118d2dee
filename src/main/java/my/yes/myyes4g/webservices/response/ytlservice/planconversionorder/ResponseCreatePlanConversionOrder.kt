/*
 * Response from creating a plan conversion order, carrying only the order number, which is empty
 * by default.
 */
package my.yes.myyes4g.webservices.response.ytlservice.planconversionorder

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseCreatePlanConversionOrder : BaseResponse() {
    @SerializedName("msOrderNumber")
    var msOrderNumber: String? = ""
}
