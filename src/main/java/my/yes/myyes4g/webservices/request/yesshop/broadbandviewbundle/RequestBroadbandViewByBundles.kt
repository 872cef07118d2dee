/*
 * Shop request for broadband items by bundle ids and one device id, with a page size fixed at
 * 5000.
 */
package my.yes.myyes4g.webservices.request.yesshop.broadbandviewbundle

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import com.google.gson.annotations.SerializedName

class RequestBroadbandViewByBundles :
    BaseRequestYesShop() {

    @SerializedName("bundle_id_list")
    var bundleIdList: List<String?>? = null

    /**
     * This stays at zero unless the caller sets it.
     */
    @SerializedName("device_id")
    var deviceId: Long = 0

    @SerializedName("per_page")
    private val perPage: String = "5000"
}
