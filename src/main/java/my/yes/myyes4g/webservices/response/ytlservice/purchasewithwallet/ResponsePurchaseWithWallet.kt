/*
 * Maps the JSON result of a wallet purchase onto BaseResponse plus amount, order, account, payment
 * type, billing account and customer type fields, which Gson fills by their @SerializedName keys.
 */
package my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponsePurchaseWithWallet : BaseResponse() {
    @SerializedName("amount")
    var amount: Double = 0.0
    @SerializedName("orderId")
    var orderId: String? = ""
    @SerializedName("accountNumber")
    var accountNumber: String? = ""
    @SerializedName("paymentType")
    var paymentType: String? = ""
    @SerializedName("billingAccountNum")
    var billingAccountNum: String? = ""
    @SerializedName("customerType")
    var customerType: String? = ""
}
