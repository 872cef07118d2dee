/*
 * Plain Gson model of a payment's amount, billing account, customer type, account number and order
 * id; it has no base service fields and no @Keep.
 */
package my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet

import com.google.gson.annotations.SerializedName

class PaymentWithEwalletContentData {

    @SerializedName("amount")
    var amount = 0.0

    @SerializedName("billingAccountNum")
    var billingAccountNum: String = ""

    @SerializedName("customerType")
    var customerType: String = ""

    @SerializedName("accountNumber")
    var accountNumber: String = ""

    @SerializedName("orderId")
    var orderId: String = ""
}
