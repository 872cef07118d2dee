/*
 * Gson-mapped request that sends a referral code with app version and the referee's security type
 * and ID, extending BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.referralcode

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestVerifyReferralCode : BaseRequestYTLService() {
    /**
     * Every field starts as an empty string, not null.
     */
    @SerializedName("referralCode")
    var referralCode: String? = ""

    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("refereeSecurityType")
    var refereeSecurityType: String? = ""

    @SerializedName("refereeSecurityID")
    var refereeSecurityID: String? = ""
}
