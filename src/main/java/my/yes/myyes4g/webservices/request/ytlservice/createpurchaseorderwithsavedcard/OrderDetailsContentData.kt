package my.yes.myyes4g.webservices.request.ytlservice.createpurchaseorderwithsavedcard

import unnamed.ko4

/**
 * Wraps the saved-card order details under the ko4 key "orderDetails".
 */
class OrderDetailsContentData {

    @ko4("orderDetails")
    var orderDetailsSavedCard: OrderDetailsSavedCard? = null

}
