/*
 * Request body for fetching details of target conversion plans, keyed by agreement plan codes and
 * a part number.
 */
package my.yes.myyes4g.webservices.request.ytlservice.gettargetconversionplanlistdetails

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetTargetConversionPlanListDetails : BaseRequestYTLService() {

    /**
     * Null until set; once assigned, Gson writes it as a JSON array of strings.
     */
    @SerializedName("agreementPlanCode")
    var agreementPlanCode: List<String>? = null

    @SerializedName("partNumber")
    var partNumber: String = ""

    @SerializedName("appVersion")
    var appVersion: String = ""

    @SerializedName("reContractFlow")
    var reContractFlow: Boolean? = false

}
