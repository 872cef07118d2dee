package my.yes.myyes4g.webservices.request.yesshop.addonlist

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import unnamed.JsonKey

class RequestGetAddOnList :
    BaseRequestYesShop() {

    /**
     * addon_type is nullable; null means the caller left it unset.
     */
    @JsonKey("addon_type")
    var addonType: String? = null

    @JsonKey("per_page")
    private val perPage: String = "5000"
}
