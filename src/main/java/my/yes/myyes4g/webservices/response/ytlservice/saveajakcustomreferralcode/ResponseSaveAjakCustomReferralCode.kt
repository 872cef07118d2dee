/*
 * Gson maps customReferralCode onto a field that starts empty and keeps that value when the key is
 * missing.
 */
package my.yes.myyes4g.webservices.response.ytlservice.saveajakcustomreferralcode

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseSaveAjakCustomReferralCode : BaseResponse() {

    @SerializedName("customReferralCode")
    var customReferralCode: String? = ""

}
