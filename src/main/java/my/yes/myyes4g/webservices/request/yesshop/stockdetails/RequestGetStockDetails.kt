/*
 * Shop request asking for stock of one part number at one capacity id.
 */
package my.yes.myyes4g.webservices.request.yesshop.stockdetails

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import com.google.gson.annotations.SerializedName

class RequestGetStockDetails :
    BaseRequestYesShop() {
    @SerializedName("capacity_id")
    var capacityId: Long = 0

    @SerializedName("part_no")
    var partNo: String = ""
}
