/*
 * Wraps the product list found under the response key "data". It stays null when that key is
 * absent.
 */
package my.yes.myyes4g.webservices.response.yesshop.productlist

import com.google.gson.annotations.SerializedName

class ResponseProductList {

    @SerializedName("data")
    var data: MutableList<ProductDetails>? = null
}
