/*
 * One plan entry with its product SKU and current balance. A missing balance stays 0.
 */
package my.yes.myyes4g.webservices.response.devicestockcheck.getplanlist

import com.google.gson.annotations.SerializedName

class Item {
    @SerializedName("currentBalance")
    var currentBalance: Long = 0

    @SerializedName("productSKU")
    var productSKU: String? = ""

}
