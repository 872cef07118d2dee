/*
 * Gson-mapped request for referral details, adding app version plus security and service account
 * identifiers to BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.referalldetail

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetReferralDetails : BaseRequestYTLService() {
    /**
     * Here appVersion is a Double defaulting to 0.0, so it goes out as a JSON number.
     */
    @SerializedName("appVersion")
    var appVersion = 0.0

    @SerializedName("securityId")
    var securityId: String? = null

    @SerializedName("securityType")
    var securityType: String? = null

    @SerializedName("serviceAccountNo")
    var serviceAccountNo: String? = null
}
