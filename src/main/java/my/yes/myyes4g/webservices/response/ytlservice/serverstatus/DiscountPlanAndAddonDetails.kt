package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

class DiscountPlanAndAddonDetails {
    /**
     * Non-nullable, so an absent price stays 0.0 rather than null.
     */
    @ko4("priceBeforeDiscount")
    var priceBeforeDiscount: Double = 0.0

    @ko4("name")
    var name: String? = ""
}
