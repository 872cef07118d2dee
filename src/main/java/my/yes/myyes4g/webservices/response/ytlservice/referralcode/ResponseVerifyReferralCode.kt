package my.yes.myyes4g.webservices.response.ytlservice.referralcode

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

/**
 * This class contains the properties of ResponseVerifyReferralCode Response Model
 */
class ResponseVerifyReferralCode : BaseResponse() {
    /**
     * Stays false unless the response sets it. referrerYesId starts as null, unlike the
     * empty-string defaults used elsewhere.
     */
    @SerializedName("status")
    var status: Boolean = false
    @SerializedName("referrerYesId")
    var referrerYesId: String? = null
}
