package my.yes.myyes4g.webservices.request.ytlservice.createorderwithpayment

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.IdentityCardAddress
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.YesMdiVerifyDetails
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.DeliveryAddress
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.EKYCCustomerDetail
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.OrderDetail

import unnamed.JsonName

/**
 * This has the same order fields as RequestCreateOrderWithPayment, plus identity verification and
 * ID-card address.
 */
class RequestCreateEsimOrderWithPayment : BaseRequestYTLService() {

    @JsonName("appVersion")
    var appVersion : String = ""

    @JsonName("source")
    var source : String = ""

    @JsonName("deliveryAddress")
    var deliveryAddress : DeliveryAddress? = null

    @JsonName("orderDetail")
    var orderDetail : OrderDetail? = null

    @JsonName("eKYCCustomerDetail")
    var eKYCCustomerDetail : EKYCCustomerDetail? = null

    @JsonName("paymentInfo")
    var paymentInfo : PaymentInfo? = null

    /**
     * The JSON key, not the property name, is what goes on the wire. It is spelled differently
     * from the property, so change it only together with the receiving side.
     */
    @JsonName("yesMdiVerifytDetails")
    var yesMdiVerifyDetails : YesMdiVerifyDetails? = null

    @JsonName("identityCardAddress")
    var identityCardAddress : IdentityCardAddress? = null
}
