package my.yes.myyes4g.webservices.response.ytlservice.purchasereloadcard

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonName

class ResponsePurchaseReloadCard : BaseResponse() {
    /**
     * Starts empty rather than null, though null is still allowed.
     */
    @JsonName("reloadCardDisplayValue")
    var reloadCardDisplayValue: String? = ""
}
