/*
 * Holds one order id, which Gson writes under the JSON key orderId.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId

import com.google.gson.annotations.SerializedName

class PaymentStatusContentData {
    @SerializedName("orderId")
    var orderId = ""
}
