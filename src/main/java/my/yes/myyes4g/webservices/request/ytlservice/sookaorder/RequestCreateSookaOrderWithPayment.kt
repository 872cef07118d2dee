/*
 * Top-level request for creating a sooka order with payment. It nests the delivery address, the
 * eKYC customer block, the order detail and the payment info, and Gson writes each nested object
 * as a JSON object under its key. The nested objects start as null, while appVersion and source
 * start as empty strings.
 */
package my.yes.myyes4g.webservices.request.ytlservice.sookaorder

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon.DeliveryAddress

import com.google.gson.annotations.SerializedName

class RequestCreateSookaOrderWithPayment : BaseRequestYTLService() {

    @SerializedName("deliveryAddress")
    var deliveryAddress: DeliveryAddress? = null

    /**
     * A fresh EKYCCustomerDetail already holds the stored mobile number in alternatePhoneNumber
     * when it is assigned here.
     */
    @SerializedName("eKYCCustomerDetail")
    var eKYCCustomerDetail: EKYCCustomerDetail? = null

    @SerializedName("orderDetail")
    var orderDetail: OrderDetail? = null

    @SerializedName("paymentInfo")
    var paymentInfo: PaymentInfo? = null

    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("source")
    var source: String? = ""
}
