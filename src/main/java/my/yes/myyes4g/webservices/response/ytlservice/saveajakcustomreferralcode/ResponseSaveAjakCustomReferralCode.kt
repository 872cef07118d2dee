package my.yes.myyes4g.webservices.response.ytlservice.saveajakcustomreferralcode

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.JsonKey

class ResponseSaveAjakCustomReferralCode : BaseResponse() {

    /**
     * Starts as an empty string, but the type still allows null.
     */
    @JsonKey("customReferralCode")
    var customReferralCode: String? = ""

}
