package my.yes.myyes4g.webservices.request.dpms.assignvouchercode

import my.yes.myyes4g.webservices.request.dpms.BaseRequestDpms

import unnamed.ko4

class RequestAssignVoucherCode: BaseRequestDpms() {
    @ko4("order_number_display")
    var orderNumberDisplay: String? = ""

    @ko4("category")
    var category: String? = ""

    /**
     * login_yesid and yesid are separate keys, each with its own value.
     */
    @ko4("login_yesid")
    var loginYesid: String? = ""

    @ko4("service_plan_name")
    var servicePlanName: String? = ""

    @ko4("msisdn")
    var msisdn: String? = ""

    @ko4("yesid")
    var yesid: String? = ""

    @ko4("nric")
    var nric: String? = ""

    @ko4("payment_date")
    var paymentDate: String? = ""

    /**
     * A new instance already reports "SUCCESSFUL", so any other outcome must be set explicitly.
     */
    @ko4("payment_status")
    var paymentStatus: String? = "SUCCESSFUL"

}
