package my.yes.myyes4g.webservices.request.ytlservice.createorderwithpayment

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.DeliveryAddress
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.EKYCCustomerDetail
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.OrderDetail

import unnamed.JsonName

/**
 * This has the same fields as RequestCreateOrder plus paymentInfo, and it has no lower-case
 * "ekycCustomerDetail" key.
 */
class RequestCreateOrderWithPayment : BaseRequestYTLService() {

    @JsonName("appVersion")
    var appVersion: String = ""

    @JsonName("source")
    var source: String = ""

    @JsonName("deliveryAddress")
    var deliveryAddress : DeliveryAddress? = null

    @JsonName("orderDetail")
    var orderDetail : OrderDetail? = null

    @JsonName("eKYCCustomerDetail")
    var eKYCCustomerDetail : EKYCCustomerDetail? = null

    /**
     * PaymentInfo is Parcelable, so it can be passed between Android components before being
     * attached here.
     */
    @JsonName("paymentInfo")
    var paymentInfo : PaymentInfo? = null
}
