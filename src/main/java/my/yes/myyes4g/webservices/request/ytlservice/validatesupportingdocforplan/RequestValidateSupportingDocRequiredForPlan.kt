package my.yes.myyes4g.webservices.request.ytlservice.validatesupportingdocforplan

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.JsonField

/**
 * Every field defaults to an empty string, so an unset field holds "" and never null.
 */
class RequestValidateSupportingDocRequiredForPlan : BaseRequestYTLService() {

    @JsonField ( "appVersion" )
    var appVersion = ""

    @JsonField("planName")
    var planName = ""

    @JsonField("planType")
    var planType = ""

    @JsonField ( "securityId" )
    var securityId = ""

    @JsonField ( "securityType" )
    var securityType = ""

}
