/*
 * Wraps the accessories array found under the response key "data". The list stays null if that key
 * is absent.
 */
package my.yes.myyes4g.webservices.response.yesshop.productaccessories

import com.google.gson.annotations.SerializedName

class ResponseProductAccessories {
    @SerializedName("data")
    var productAccessoriesList: MutableList<ProductAccessoriesDetails>? = null
}
