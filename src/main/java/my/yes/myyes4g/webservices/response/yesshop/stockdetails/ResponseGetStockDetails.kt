package my.yes.myyes4g.webservices.response.yesshop.stockdetails

import unnamed.ko4

/**
 * Both fields are non-null; false and 0 are their values until something sets them.
 */
class ResponseGetStockDetails {

    @ko4("status")
    var status: Boolean = false

    @ko4("stock_count")
    var stockCount: Long = 0
}
