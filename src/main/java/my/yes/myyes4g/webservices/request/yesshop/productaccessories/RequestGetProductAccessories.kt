/*
 * Shop request for the accessories of one device, with a page size fixed at 5000.
 */
package my.yes.myyes4g.webservices.request.yesshop.productaccessories

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import com.google.gson.annotations.SerializedName

class RequestGetProductAccessories :
    BaseRequestYesShop() {
    @SerializedName("device_id")
    var deviceId: Long = 0

    @SerializedName("per_page")
    private val perPage: String = "5000"
}
