/*
 * Gson-mapped request body extending BaseRequestYTLService with a plan name, product code and app
 * version, each defaulting to an empty string.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getipayippinstallment

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestGetIpayIppInstallment: BaseRequestYTLService() {

    @SerializedName("planName")
    var planName: String? = ""

    @SerializedName("productCode")
    var productCode: String? = ""

    @SerializedName("appVersion")
    var appVersion: String = ""

}
