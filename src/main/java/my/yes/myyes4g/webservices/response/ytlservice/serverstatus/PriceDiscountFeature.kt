package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

class PriceDiscountFeature {
    @ko4("enabled")
    var enabled = false

    @ko4("min_version_android")
    var minVersionAndroid = ""

    /**
     * Both lists share the DiscountPlanAndAddonDetails type and default to null rather than empty.
     */
    @ko4("discount_plan_list")
    var discountPlanList: List<DiscountPlanAndAddonDetails>? = null

    @ko4("discount_addon_list")
    var discountAddonList: List<DiscountPlanAndAddonDetails>? = null
}
