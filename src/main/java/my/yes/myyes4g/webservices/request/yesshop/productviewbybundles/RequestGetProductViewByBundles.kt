/*
 * Shop request for products by bundle ids and device id. Unlike the broadband variant, it sends no
 * per_page field.
 */
package my.yes.myyes4g.webservices.request.yesshop.productviewbybundles

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import com.google.gson.annotations.SerializedName

class RequestGetProductViewByBundles :
    BaseRequestYesShop() {

    @SerializedName("bundle_id_list")
    var bundleIdList: List<String?>? = null

    @SerializedName("device_id")
    var deviceId: Long = 0
}
