package my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.JsonField

class ResponseGetPriceDetailsWithEligibleCheck : BaseResponse() {

    /**
     * Non-nullable and false by default, so an unset value reads as not eligible.
     */
    @JsonField("eligible")
    var eligible: Boolean = false

    @JsonField("priceDetail")
    var priceDetail: PriceDetail? = null

}
