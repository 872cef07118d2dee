/*
 * Request body for looking up account details by SIM serial number, together with the app version.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getyesaccountdetails

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetYesAccountDetailsBySimNumber : BaseRequestYTLService() {
    @SerializedName("appVersion")
    var appVersion: String = ""

    @SerializedName("simSerialNumber")
    var simSerialNumber: String = ""

}
