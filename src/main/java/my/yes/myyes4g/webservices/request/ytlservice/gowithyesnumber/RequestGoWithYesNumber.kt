/*
 * Request body for the go-with-yes-number call, carrying the old and new MSISDN, reference and
 * number-port ids, SIM serial number and password.
 */
package my.yes.myyes4g.webservices.request.ytlservice.gowithyesnumber

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGoWithYesNumber : BaseRequestYTLService() {
    @SerializedName("appVersion")
    var appVersion: String = ""
    /**
     * Every field after appVersion is nullable and starts as an empty string.
     */
    @SerializedName("oldMsisdn")
    var oldMsisdn: String? = ""
    @SerializedName("newMsisdn")
    var newMsisdn: String? = ""
    @SerializedName("referenceId")
    var referenceId: String? = ""
    @SerializedName("numberPortId")
    var numberPortId: String? = ""
    @SerializedName("simSerialNumber")
    var simSerialNumber: String? = ""
    @SerializedName("password")
    var password: String? = ""

}
