/*
 * Request body that saves a custom referral code, sent with the app version under the annotated
 * JSON keys.
 */
package my.yes.myyes4g.webservices.request.ytlservice.saveajakcustomreferralcode

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestSaveAjakCustomReferralCode : BaseRequestYTLService() {
    @SerializedName("appVersion")
    var appVersion: String? = ""

    /**
     * Empty string by default, so an empty code is sent if the caller never assigns one.
     */
    @SerializedName("customReferralCode")
    var customReferralCode: String? = ""
}
