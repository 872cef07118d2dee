package my.yes.myyes4g.webservices.request.ytlservice.sookaorder

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon.DeliveryAddress

import unnamed.ko4

/**
 * Nested parts start null, while string fields start empty. An unset part and an unset string
 * therefore look different.
 */
class RequestCreateSookaOrderWithPayment : BaseRequestYTLService() {

    @ko4("deliveryAddress")
    var deliveryAddress: DeliveryAddress? = null

    @ko4("eKYCCustomerDetail")
    var eKYCCustomerDetail: EKYCCustomerDetail? = null

    @ko4("orderDetail")
    var orderDetail: OrderDetail? = null

    @ko4("paymentInfo")
    var paymentInfo: PaymentInfo? = null

    @ko4("appVersion")
    var appVersion: String? = ""

    @ko4("source")
    var source: String? = ""
}
