/*
 * Request body for sending a reminder. It identifies the customer by securityType and securityId,
 * and carries the service account, a referral transaction number and refereeYesId. Each field
 * defaults to an empty string, which Gson still writes out as a key.
 */
package my.yes.myyes4g.webservices.request.ytlservice.sendreminder

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestSendReminder : BaseRequestYTLService() {

    @SerializedName("securityType")
    var securityType: String? = ""

    @SerializedName("securityId")
    var securityId: String? = ""

    @SerializedName("serviceAccountNo")
    var serviceAccountNo: String? = ""

    @SerializedName("yrrsReferralTxnNo")
    var yrrsReferralTxnNo: String? = ""

    @SerializedName("refereeYesId")
    var refereeYesId: String? = ""

    @SerializedName("appVersion")
    var appVersion: String? = ""

}
