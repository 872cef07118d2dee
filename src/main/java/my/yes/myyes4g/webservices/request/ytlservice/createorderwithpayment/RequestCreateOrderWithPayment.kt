/*
 * Request body that creates an order and carries its payment in one call, pairing the delivery,
 * order and eKYC sections of the create-order request with a PaymentInfo object.
 */
package my.yes.myyes4g.webservices.request.ytlservice.createorderwithpayment

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.DeliveryAddress
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.EKYCCustomerDetail
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.OrderDetail

import com.google.gson.annotations.SerializedName

class RequestCreateOrderWithPayment : BaseRequestYTLService() {

    @SerializedName("appVersion")
    var appVersion: String = ""

    @SerializedName("source")
    var source: String = ""

    @SerializedName("deliveryAddress")
    var deliveryAddress : DeliveryAddress? = null

    @SerializedName("orderDetail")
    var orderDetail : OrderDetail? = null

    @SerializedName("eKYCCustomerDetail")
    var eKYCCustomerDetail : EKYCCustomerDetail? = null

    /**
     * The same PaymentInfo that is Parcelable, so an instance passed between screens can be placed
     * here directly.
     */
    @SerializedName("paymentInfo")
    var paymentInfo : PaymentInfo? = null
}
