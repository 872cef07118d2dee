package my.yes.myyes4g.webservices.request.crmrnr.voucher

import my.yes.myyes4g.webservices.request.crmrnr.BaseRequestVoucherRewards

import unnamed.ko4

class RequestGetVoucherList: BaseRequestVoucherRewards(){
    @ko4("voucher_status")
    var voucherStatus: String? = ""

    @ko4("msisdn")
    var msisdn: String? = ""

    @ko4("customer_nric")
    var customerNric: String? = ""

    /**
     * Page size is sent as the string "100", like the other list requests.
     */
    @ko4("per_page")
    var perPage: String? = "100"
}
