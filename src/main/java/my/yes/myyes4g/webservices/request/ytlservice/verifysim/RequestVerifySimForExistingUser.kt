/*
 * Like RequestVerifySim, a Gson request body with a SIM serial number and the app version, but it
 * also carries a security ID and its type, all defaulting to empty strings.
 */
package my.yes.myyes4g.webservices.request.ytlservice.verifysim

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestVerifySimForExistingUser: BaseRequestYTLService() {

    @field:SerializedName("appVersion")
    var appVersion: String? = ""

    @field:SerializedName("simSerialNumber")
    var simSerialNumber: String? = ""

    @field:SerializedName("securityId")
    var securityId: String? = ""

    @field:SerializedName("securityType")
    var securityType: String? = ""
}
