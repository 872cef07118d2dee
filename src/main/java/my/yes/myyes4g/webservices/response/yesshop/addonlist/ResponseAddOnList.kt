/*
 * Gson response whose "data" JSON array becomes the list of add-on details.
 */
package my.yes.myyes4g.webservices.response.yesshop.addonlist

import com.google.gson.annotations.SerializedName

class ResponseAddOnList() {

    @SerializedName("data")
    var addonList: List<AddonDetails>? = null
}
