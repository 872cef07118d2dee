package my.yes.myyes4g.webservices.response.devicestockcheck.getplanlist

import unnamed.JsonKey

class Item {
    @JsonKey("currentBalance")
    var currentBalance: Long = 0

    @JsonKey("productSKU")
    var productSKU: String? = ""

}
