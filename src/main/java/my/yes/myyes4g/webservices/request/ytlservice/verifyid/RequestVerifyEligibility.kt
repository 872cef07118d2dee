/*
 * Request body for verifying eligibility by plan type and the customer's security ID and type. All
 * four properties are non-null strings that start empty.
 */
package my.yes.myyes4g.webservices.request.ytlservice.verifyid

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestVerifyEligibility : BaseRequestYTLService() {
    @SerializedName("planType")
    var planType: String = ""

    @SerializedName("securityId")
    var securityId: String = ""

    @SerializedName("securityType")
    var securityType: String = ""

    @SerializedName("appVersion")
    var appVersion : String = ""

}
