/*
 * Gson-mapped response extending BaseResponse, carrying a referralCode string and a
 * customReferralCode flag that default to empty and false.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getajakreferralcode

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseGetAjakReferralCode: BaseResponse() {
    @SerializedName("customReferralCode")
    var customReferralCode: Boolean = false

    @SerializedName("referralCode")
    var referralCode: String = ""
}
