/*
 * Gson response carrying postpaid and prepaid plan lists, each with its own display error message;
 * a missing list stays null while a missing message stays empty.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseKopiPlanNameList : BaseResponse() {

    @SerializedName("postpaidPlanList")
    var postpaidPlanList: List<PrepaidAndPostpaidPlanDetails>? = null

    @SerializedName("prepaidPlanList")
    var prepaidPlanList: List<PrepaidAndPostpaidPlanDetails>? = null

    @SerializedName("prepaidDisplayErrorMessage")
    var prepaidDisplayErrorMessage: String = ""

    @SerializedName("postpaidDisplayErrorMessage")
    var postpaidDisplayErrorMessage: String = ""

}
