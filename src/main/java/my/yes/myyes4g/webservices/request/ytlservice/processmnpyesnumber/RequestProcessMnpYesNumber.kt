/*
 * Request body whose fields Gson writes under the annotated keys, alongside those inherited from
 * BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.processmnpyesnumber

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestProcessMnpYesNumber: BaseRequestYTLService(){

    @SerializedName(value = "eSim")
    var eSim : Boolean = false

    /**
     * Only this string defaults to null; the others default to empty strings, so they are sent
     * even when never set.
     */
    @SerializedName(value = "sourceMsisdn")
    var sourceMsisdn : String? = null

    @SerializedName(value = "mnpNumber")
    var mnpNumber : String? = ""

    @SerializedName(value = "mnpPortinOperator")
    var mnpPortinOperator : String? = ""

    @SerializedName(value = "appVersion")
    var appVersion : String? = ""

    @SerializedName(value = "securityType")
    var securityType : String? = ""

    @SerializedName(value = "securityId")
    var securityId : String? = ""

}
