/*
 * Gson-mapped request body extending BaseRequestYTLService; its four nullable string fields start
 * empty, so any of them can be left blank or set to null.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getkopiplanlist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestGetKopiPlanNameList: BaseRequestYTLService() {

    @SerializedName("securityType")
    var securityType: String? = ""

    @SerializedName("securityId")
    var securityId: String? = ""

    @SerializedName("dob")
    var dob: String? = ""

    @SerializedName("appVersion")
    var appVersion: String? = ""
}
