package my.yes.myyes4g.webservices.request.ytlservice.buyroamingpass

import unnamed.ko4

/**
 * RequestBuyRoamingPass.contentData is a String, so this class is not nested there as an object.
 */
class BuyRoamingContentData {

    @ko4("roamingPassName")
    var roamingPassName: String? = ""

    @ko4("addonOfferCode")
    var addonOfferCode: String? = ""
}
