package my.yes.myyes4g.webservices.response.ytlservice.voucherredemptioneligibility

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.ko4

class ResponseCheckVoucherRedemptionEligibility : BaseResponse() {

    /**
     * Starts as false, so nothing counts as eligible until a value is assigned.
     */
    @ko4("isEligible")
    var isEligible: Boolean = false

}
