package my.yes.myyes4g.webservices.request.crmrnr.merchant

import my.yes.myyes4g.webservices.request.crmrnr.BaseRequestVoucherRewards

import unnamed.ko4

class RequestGetMerchantList: BaseRequestVoucherRewards() {
    @ko4("voucher_id")
    var voucherId: String? = ""

    /**
     * The default page size of "100" matches the banner and voucher list requests.
     */
    @ko4("per_page")
    var perPage: String? = "100"
}
