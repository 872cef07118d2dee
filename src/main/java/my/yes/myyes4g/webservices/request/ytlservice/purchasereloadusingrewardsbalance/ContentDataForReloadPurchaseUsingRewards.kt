package my.yes.myyes4g.webservices.request.ytlservice.purchasereloadusingrewardsbalance

import unnamed.ko4

class ContentDataForReloadPurchaseUsingRewards {

    @ko4("reloadName")
    var reloadName: String? = ""

    /**
     * Unlike reloadName, this defaults to null rather than an empty string.
     */
    @ko4("reloadAmount")
    var reloadAmount: String? = null
}
