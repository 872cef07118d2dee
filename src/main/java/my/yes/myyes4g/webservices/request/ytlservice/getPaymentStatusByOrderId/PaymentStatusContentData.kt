package my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId

import unnamed.ko4

/**
 * Holds orderId, which defaults to an empty string until the caller assigns one.
 */
class PaymentStatusContentData {
    @ko4("orderId")
    var orderId = ""
}
