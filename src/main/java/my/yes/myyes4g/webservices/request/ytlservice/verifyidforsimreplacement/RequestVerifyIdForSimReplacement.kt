/*
 * Request body for verifying an ID before a SIM replacement, using security type and ID, plan name
 * and product code. Every property is a non-null String that starts empty.
 */
package my.yes.myyes4g.webservices.request.ytlservice.verifyidforsimreplacement

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestVerifyIdForSimReplacement : BaseRequestYTLService() {
    @SerializedName("securityType")
    var securityType: String = ""
    @SerializedName("securityId")
    var securityId: String = ""
    @SerializedName("appVersion")
    var appVersion: String = ""
    @SerializedName("planName")
    var planName: String = ""

    @SerializedName( "productCode" )
    var productCode = ""
}
