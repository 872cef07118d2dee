/*
 * Request body for asking whether a plan needs supporting documents. Gson writes each property
 * under the JSON key in its annotation, and every field starts as an empty string.
 */
package my.yes.myyes4g.webservices.request.ytlservice.validatesupportingdocforplan

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestValidateSupportingDocRequiredForPlan : BaseRequestYTLService() {

    @SerializedName( "appVersion" )
    var appVersion = ""

    @SerializedName("planName")
    var planName = ""

    @SerializedName("planType")
    var planType = ""

    @SerializedName( "securityId" )
    var securityId = ""

    @SerializedName( "securityType" )
    var securityType = ""

}
