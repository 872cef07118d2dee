/*
 * Gson body with a boolean status and a stock count, defaulting to false and 0.
 */
package my.yes.myyes4g.webservices.response.yesshop

import com.google.gson.annotations.SerializedName

class DRSErrorBody {

    @SerializedName("status")
    var status: Boolean = false

    @SerializedName("stock_count")
    var stockCount: Long = 0

}
