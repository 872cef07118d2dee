/*
 * Request body for listing target plans for conversion, describing the current plan and the
 * subscriber's security id and type.
 */
package my.yes.myyes4g.webservices.request.ytlservice.gettargetconversionplan

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetTargetConversionPlanList : BaseRequestYTLService() {

    /**
     * Starts as null rather than false, so the bundle state stays unset until a caller assigns it.
     */
    @SerializedName("bundle")
    var bundle: Boolean? = null

    @SerializedName("currentPlanName")
    var currentPlanName: String? = ""

    @SerializedName("currentPlanType")
    var currentPlanType: String? = ""

    @SerializedName("securityId")
    var securityId: String = ""

    @SerializedName("securityType")
    var securityType: String = ""

    @SerializedName("appVersion")
    var appVersion: String = ""

    /**
     * Defaults to false unless the caller marks the request as part of a re-contract.
     */
    @SerializedName("reContractFlow")
    var reContractFlow: Boolean? = false

}
