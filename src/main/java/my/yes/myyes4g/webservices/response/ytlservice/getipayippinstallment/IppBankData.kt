/*
 * Unannotated holder grouping a bank's installment plans with a credit card response, a configured
 * flag, a bank name and a chosen plan id.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getipayippinstallment

import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard

class IppBankData {
    var bankDetails: List<IpayIppBankDetails>? = null
    var ippCreditCardDetails: ResponseGetCreditCard? = null
    var isInstalmentDataConfigured: Boolean = false
    var bankName: String = ""
    var finalSelectedInstallmentPlanId: String = ""

}
