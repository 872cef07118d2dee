/*
 * Gson request body holding a port-in number and the app version, added to the fields from
 * BaseRequestYTLService; both default to empty strings.
 */
package my.yes.myyes4g.webservices.request.ytlservice.verifymnpnumber

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestVerifyMnpNumber : BaseRequestYTLService() {

    @field:SerializedName("portInNumber")
    var portInNumber: String? = ""

    @field:SerializedName("appVersion")
    var appVersion: String? = ""
}
