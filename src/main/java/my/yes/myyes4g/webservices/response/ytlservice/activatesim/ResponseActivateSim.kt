/*
 * Gson-mapped reply to SIM activation, adding port-in messages, monthly data and charge, and a
 * password string to BaseResponse; strings default to empty, the message list to null.
 */
package my.yes.myyes4g.webservices.response.ytlservice.activatesim

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseActivateSim : BaseResponse() {

    @SerializedName("portInResponseMsgList")
    var portInResponseMsgList: List<String?>? = null

    @SerializedName("monthlyData")
    var monthlyData: String? = ""

    @SerializedName("monthlyCharge")
    var monthlyCharge: String? = ""

    @SerializedName("password")
    var password: String? = ""



}
