/*
 * Adds to BaseResponse the list of TonnageDetail plans, which stays null if the JSON omits it, and
 * a native-SIM flag that defaults to false.
 */
package my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseGetTargetConversionPlanList : BaseResponse() {
    @SerializedName("tonnageDetailList")
    var tonnageDetailList: List<TonnageDetail>? = null

    @SerializedName("nativeSimUserFlag")
    var nativeSimUserFlag: Boolean = false
}
