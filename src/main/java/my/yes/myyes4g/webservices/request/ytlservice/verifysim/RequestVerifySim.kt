/*
 * Gson request body sending a SIM serial number and the app version, added to
 * BaseRequestYTLService fields; both start as empty strings.
 */
package my.yes.myyes4g.webservices.request.ytlservice.verifysim

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestVerifySim : BaseRequestYTLService() {

    @field:SerializedName("appVersion")
    var appVersion: String? = ""

    @field:SerializedName("simSerialNumber")
    var simSerialNumber: String? = ""
}
