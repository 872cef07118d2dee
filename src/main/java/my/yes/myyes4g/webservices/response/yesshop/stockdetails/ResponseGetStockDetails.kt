/*
 * Holds a stock lookup result from JSON: a status flag and a stock count.
 */
package my.yes.myyes4g.webservices.response.yesshop.stockdetails

import com.google.gson.annotations.SerializedName

class ResponseGetStockDetails {

    @SerializedName("status")
    var status: Boolean = false

    @SerializedName("stock_count")
    var stockCount: Long = 0
}
