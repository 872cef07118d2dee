package my.yes.myyes4g.webservices.request.dpms.checkpurchasecycle

import my.yes.myyes4g.webservices.request.dpms.BaseRequestDpms

import unnamed.ko4

/**
 * Uses the same plan, msisdn, yesid, nric and category keys as RequestAssignVoucherCode, without
 * the payment fields.
 */
class RequestCheckPurchaseCycle : BaseRequestDpms() {
    @ko4("service_plan_name")
    var servicePlanName: String? = ""

    @ko4("msisdn")
    var msisdn: String? = ""

    @ko4("yesid")
    var yesid: String? = ""

    @ko4("nric")
    var nric: String? = ""

    @ko4("category")
    var category: String? = ""

}
