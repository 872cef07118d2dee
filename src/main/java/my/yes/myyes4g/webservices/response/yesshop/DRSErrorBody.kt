package my.yes.myyes4g.webservices.response.yesshop

import unnamed.ko4

class DRSErrorBody {

    /**
     * status defaults to false and stockCount to 0 until set.
     */
    @ko4("status")
    var status: Boolean = false

    @ko4("stock_count")
    var stockCount: Long = 0

}
