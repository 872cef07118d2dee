package my.yes.myyes4g.webservices.request.ytlservice.validateusereligibilitycheck

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.JsonField

class RequestValidateEligibilityCheck : BaseRequestYTLService() {
    @JsonField ( "appVersion" )
    var appVersion = ""


    /**
     * targetPlanName/targetPlanType and sourcePlanName/sourcePlanType come in name/type pairs.
     */
    @JsonField ( "targetPlanName" )
    var targetPlanName = ""

    @JsonField ( "targetPlanType" )
    var targetPlanType = ""
    @JsonField ( "sourcePlanName" )
    var sourcePlanName = ""

    @JsonField ( "productCode" )
    var productCode = ""

    @JsonField ( "sourcePlanType" )
    var sourcePlanType = ""


    @JsonField ( "securityId" )
    var securityId = ""

    @JsonField ( "securityType" )
    var securityType = ""

    /**
     * This is the only nullable field. It defaults to false but can be set to null, unlike the
     * string fields.
     */
    @JsonField("reContractFlow")
    var reContractFlow: Boolean? = false

}
