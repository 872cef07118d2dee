package my.yes.myyes4g.webservices.response.ytlservice.getajakreferralcode

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.JsonKey

class ResponseGetAjakReferralCode: BaseResponse() {
    /**
     * Both fields start with non-null defaults: false and an empty string.
     */
    @JsonKey("customReferralCode")
    var customReferralCode: Boolean = false

    @JsonKey("referralCode")
    var referralCode: String = ""
}
