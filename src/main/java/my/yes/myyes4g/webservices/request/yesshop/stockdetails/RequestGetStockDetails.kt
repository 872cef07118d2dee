package my.yes.myyes4g.webservices.request.yesshop.stockdetails

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import unnamed.JsonKey

class RequestGetStockDetails :
    BaseRequestYesShop() {
    /**
     * capacityId 0 and empty partNo are sent if the caller sets neither.
     */
    @JsonKey("capacity_id")
    var capacityId: Long = 0

    @JsonKey("part_no")
    var partNo: String = ""
}
