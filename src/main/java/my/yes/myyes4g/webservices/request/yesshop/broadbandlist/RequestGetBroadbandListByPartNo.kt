/*
 * Shop request that asks for broadband items matching a list of part numbers, with a fixed page
 * size.
 */
package my.yes.myyes4g.webservices.request.yesshop.broadbandlist

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import com.google.gson.annotations.SerializedName

class RequestGetBroadbandListByPartNo :
    BaseRequestYesShop() {

    /**
     * Unlike the other keys, this JSON key is camelCase.
     */
    @SerializedName("targetPartNoList")
    var targetPartNoList: List<String?>? = null

    @SerializedName("per_page")
    private val perPage: String = "5000"
}
