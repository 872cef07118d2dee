package my.yes.myyes4g.webservices.response.crmrnr.voucher

import unnamed.JsonKey

/**
 * The list starts null, so check it before iterating.
 */
class ResponseGetVoucherList {

    @JsonKey("data")
    var voucherDetailsList: List<VoucherDetails>? = null
}
