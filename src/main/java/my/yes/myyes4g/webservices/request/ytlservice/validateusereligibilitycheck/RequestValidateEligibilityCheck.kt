/*
 * Request body for an eligibility check when moving from a source plan to a target plan. Gson
 * writes each property under the key in its annotation.
 */
package my.yes.myyes4g.webservices.request.ytlservice.validateusereligibilitycheck

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestValidateEligibilityCheck : BaseRequestYTLService() {
    /**
     * appVersion is a non-null String by inference, while the plan and security fields below are
     * nullable.
     */
    @SerializedName( "appVersion" )
    var appVersion = ""


    @SerializedName( "targetPlanName" )
    var targetPlanName: String? = ""

    @SerializedName( "targetPlanType" )
    var targetPlanType: String? = ""
    @SerializedName( "sourcePlanName" )
    var sourcePlanName: String? = ""

    @SerializedName( "productCode" )
    var productCode: String? = ""

    @SerializedName( "sourcePlanType" )
    var sourcePlanType: String? = ""


    @SerializedName( "securityId" )
    var securityId: String? = ""

    @SerializedName( "securityType" )
    var securityType: String? = ""

    /**
     * This flag is nullable with a default of false, so it stays false unless a caller sets it or
     * assigns null.
     */
    @SerializedName("reContractFlow")
    var reContractFlow: Boolean? = false

}
