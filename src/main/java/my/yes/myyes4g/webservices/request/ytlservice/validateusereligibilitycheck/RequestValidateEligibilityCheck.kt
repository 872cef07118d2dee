package my.yes.myyes4g.webservices.request.ytlservice.validateusereligibilitycheck

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestValidateEligibilityCheck : BaseRequestYTLService() {
    @SerializedName( "appVersion" )
    var appVersion = ""


    /**
     * targetPlanName/targetPlanType and sourcePlanName/sourcePlanType come in name/type pairs.
     */
    @SerializedName( "targetPlanName" )
    var targetPlanName = ""

    @SerializedName( "targetPlanType" )
    var targetPlanType = ""
    @SerializedName( "sourcePlanName" )
    var sourcePlanName = ""

    @SerializedName( "productCode" )
    var productCode = ""

    @SerializedName( "sourcePlanType" )
    var sourcePlanType = ""


    @SerializedName( "securityId" )
    var securityId = ""

    @SerializedName( "securityType" )
    var securityType = ""

    /**
     * This is the only nullable field. It defaults to false but can be set to null, unlike the
     * string fields.
     */
    @SerializedName("reContractFlow")
    var reContractFlow: Boolean? = false

}
