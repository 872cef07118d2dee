/*
 * Gson-mapped request body extending BaseRequestYTLService that asks for a prepaid statement,
 * chosen by plan type and a month-year string.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getprepaidstatement

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestGetPrepaidStatement: BaseRequestYTLService() {

    @SerializedName("planType")
    var planType: String? = ""

    @SerializedName("monthYear")
    var monthYear: String = ""

    @SerializedName("appVersion")
    var appVersion: String = ""
}
