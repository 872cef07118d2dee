/*
 * Request body for an eSIM order that is paid in the same call. It holds everything
 * RequestCreateOrderWithPayment holds and adds identity verification details and the identity card
 * address, each a nullable nested object that Gson writes under its own key.
 */
package my.yes.myyes4g.webservices.request.ytlservice.createorderwithpayment

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.IdentityCardAddress
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.YesMdiVerifyDetails
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.DeliveryAddress
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.EKYCCustomerDetail
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.OrderDetail

import com.google.gson.annotations.SerializedName

class RequestCreateEsimOrderWithPayment : BaseRequestYTLService() {

    @SerializedName("appVersion")
    var appVersion : String = ""

    @SerializedName("source")
    var source : String = ""

    @SerializedName("deliveryAddress")
    var deliveryAddress : DeliveryAddress? = null

    @SerializedName("orderDetail")
    var orderDetail : OrderDetail? = null

    @SerializedName("eKYCCustomerDetail")
    var eKYCCustomerDetail : EKYCCustomerDetail? = null

    @SerializedName("paymentInfo")
    var paymentInfo : PaymentInfo? = null

    /**
     * The server sees the JSON key given here, which is spelled differently from the property, so
     * it must stay exactly as written even if the property is renamed.
     */
    @SerializedName("yesMdiVerifytDetails")
    var yesMdiVerifyDetails : YesMdiVerifyDetails? = null

    @SerializedName("identityCardAddress")
    var identityCardAddress : IdentityCardAddress? = null
}
