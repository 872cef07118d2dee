package my.yes.myyes4g.webservices.request.yesshop.productviewbybundles

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import unnamed.JsonKey

/**
 * Unlike RequestBroadbandViewByBundles, this body sends no per_page field.
 */
class RequestGetProductViewByBundles :
    BaseRequestYesShop() {

    @JsonKey("bundle_id_list")
    var bundleIdList: List<String?>? = null

    @JsonKey("device_id")
    var deviceId: Long = 0
}
