package my.yes.myyes4g.webservices.response.crmrnr.voucher

import unnamed.JsonKey

class ResponseVoucherRedeem {

    /**
     * Nullable despite the empty-string start, so callers must handle both null and empty.
     */
    @JsonKey("status")
    var status: String? = ""
}
