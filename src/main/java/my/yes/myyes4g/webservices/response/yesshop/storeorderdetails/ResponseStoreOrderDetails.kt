package my.yes.myyes4g.webservices.response.yesshop.storeorderdetails

import unnamed.ko4

/**
 * status is non-null and reads false until set.
 */
class ResponseStoreOrderDetails {

    @ko4("status")
    var status: Boolean = false
}
