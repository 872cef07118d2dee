package my.yes.myyes4g.webservices.request.crmrnr.voucher

import my.yes.myyes4g.webservices.request.crmrnr.BaseRequestVoucherRewards

import unnamed.ko4

class RequestVoucherRedeem : BaseRequestVoucherRewards() {
    @ko4("voucher_id")
    var voucherId: String? = ""

    /**
     * A new instance already carries status "Redeemed" unless a caller overrides it.
     */
    @ko4("voucher_status")
    var voucherStatus: String? = "Redeemed"

    @ko4("merchant_id")
    var merchantId: String? = ""
}
