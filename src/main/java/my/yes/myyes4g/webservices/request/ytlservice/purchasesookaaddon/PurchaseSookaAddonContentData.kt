package my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon

import my.yes.myyes4g.webservices.request.ytlservice.sookaorder.OrderDetail
import my.yes.myyes4g.webservices.request.ytlservice.sookaorder.PaymentInfo

import unnamed.ko4

/**
 * All four sections start as null, unlike the empty-string defaults of the classes they hold.
 */
class PurchaseSookaAddonContentData {

    @ko4("customerDetail")
    var customerDetail: CustomerDetail? = null

    @ko4("deliveryAddress")
    var deliveryAddress: DeliveryAddress? = null

    @ko4("orderDetail")
    var orderDetail: OrderDetail? = null

    @ko4("paymentInfo")
    var paymentInfo: PaymentInfo? = null

}
