/*
 * Shop request for the add-on list, optionally narrowed by add-on type.
 */
package my.yes.myyes4g.webservices.request.yesshop.addonlist

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import com.google.gson.annotations.SerializedName

class RequestGetAddOnList :
    BaseRequestYesShop() {

    @SerializedName("addon_type")
    var addonType: String? = null

    /**
     * The page size is fixed at 5000 and sent as a string, not as a number.
     */
    @SerializedName("per_page")
    private val perPage: String = "5000"
}
