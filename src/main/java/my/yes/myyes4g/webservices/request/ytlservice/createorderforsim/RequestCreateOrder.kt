package my.yes.myyes4g.webservices.request.ytlservice.createorderforsim

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.JsonName

/**
 * Both customer-detail properties below are sent. Their JSON keys differ only in the case of the
 * first "k".
 */
class RequestCreateOrder : BaseRequestYTLService(){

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

    /**
     * JSON keys are case-sensitive, so "ekycCustomerDetail" is a separate key from
     * "eKYCCustomerDetail". Renaming either one changes which key the payload carries.
     */
    @JsonName("ekycCustomerDetail")
    var ekycCustomerDetailKopiOrder: EKYCCustomerDetail? = null
}
