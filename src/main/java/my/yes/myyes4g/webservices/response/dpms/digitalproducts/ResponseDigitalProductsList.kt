/*
 * Gson-mapped product list reply; productList stays null when the JSON omits "product_list", so
 * callers must null-check it.
 */
package my.yes.myyes4g.webservices.response.dpms.digitalproducts

import com.google.gson.annotations.SerializedName

class ResponseDigitalProductsList {
    @SerializedName("product_list")
    var productList: List<Product>? = null


    @SerializedName("success")
    var success = false

    @SerializedName("message")
    var message: String? = ""
}
