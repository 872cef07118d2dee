package my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithrewardbalance

import unnamed.ko4

/**
 * Only addonName starts as an empty string; the other fields start null until set.
 */
class ContentDataForAddonPurchaseUsingRewards {
    @ko4("addonName")
    var addonName: String? = ""

    @ko4("addonAmount")
    var addonAmount: String? = null

    @ko4("addonOfferCode")
    var addonOfferCode: String? = null

    @ko4("roamingPassName")
    var roamingPassName: String? = null

    @ko4("roamingAddOnPurchase")
    var roamingAddOnPurchase: Boolean? = null

}
