package my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithoutpayment

import unnamed.ko4

/**
 * Every field starts as an empty string rather than null.
 */
class ContentDataForAddOnPurchaseWithoutPayment {
    @ko4("addonName")
    var addonName: String? = ""

    @ko4("addonAmount")
    var addonAmount: String? = ""

    @ko4("addonOfferCode")
    var addonOfferCode: String? = ""
}
