/*
 * Gson model for the plan list reply: the BaseResponse fields plus a planDetails array, which is
 * null when absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getproducts

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponsePlanList : BaseResponse() {
        @SerializedName("planDetails")
        var planDetails: List<PlanDetail>? = null
}
