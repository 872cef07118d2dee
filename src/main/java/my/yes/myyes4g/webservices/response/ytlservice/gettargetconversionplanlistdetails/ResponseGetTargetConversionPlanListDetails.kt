/*
 * Gson fills this reply from JSON: the tonnageDetailList array becomes TonnageDetail objects. The
 * list stays null when the key is absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplanlistdetails

import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.TonnageDetail
import com.google.gson.annotations.SerializedName

class ResponseGetTargetConversionPlanListDetails : BaseResponse() {

    @SerializedName("tonnageDetailList")
    var tonnageDetailList: List<TonnageDetail>? = null
}
