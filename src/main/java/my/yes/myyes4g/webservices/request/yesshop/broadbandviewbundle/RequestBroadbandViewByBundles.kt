package my.yes.myyes4g.webservices.request.yesshop.broadbandviewbundle

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import unnamed.JsonKey

class RequestBroadbandViewByBundles :
    BaseRequestYesShop() {

    @JsonKey("bundle_id_list")
    var bundleIdList: List<String?>? = null

    /**
     * deviceId defaults to 0 when unset; bundleIdList stays null unless assigned.
     */
    @JsonKey("device_id")
    var deviceId: Long = 0

    @JsonKey("per_page")
    private val perPage: String = "5000"
}
