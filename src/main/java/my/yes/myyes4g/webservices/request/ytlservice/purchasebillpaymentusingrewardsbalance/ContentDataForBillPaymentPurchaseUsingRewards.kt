package my.yes.myyes4g.webservices.request.ytlservice.purchasebillpaymentusingrewardsbalance

import unnamed.ko4

/**
 * enableAutoBilling and unbilledAmount always have a value (false, 0.0); the other amounts are
 * nullable strings.
 */
class ContentDataForBillPaymentPurchaseUsingRewards {
    @ko4("enableAutoBilling")
    var enableAutoBilling: Boolean = false

    @ko4("unbilledAmount")
    var unbilledAmount: Double = 0.0

    @ko4("totalOutstandingAmount")
    var totalOutstandingAmount: String? = null

    @ko4("otherAmount")
    var otherAmount: String? = null

    @ko4("lastGeneratedBillAmount")
    var lastGeneratedBillAmount: String? = null

}
