package my.yes.myyes4g.webservices.response.ytlservice.getipayippinstallment

import unnamed.ko4

/**
 * Both fields start as empty strings rather than null when unassigned.
 */
class IpayIppBankDetails {
    @ko4("installmentPlanId")
    var installmentPlanId: String = ""

    @ko4("displayInstallmentPlan")
    var displayInstallmentPlan: String = ""

}
