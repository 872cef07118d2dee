/*
 * Holds the details of a pending payment transaction parsed from a JSON response, with each
 * property bound by Gson to the key named in its annotation. The string fields are nullable and
 * stay null when their key is missing.
 */
package my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponsePaymentPendingTransactionDetails : BaseResponse() {
    @SerializedName("accountNumber")
    var accountNumber: String? = null

    @SerializedName("accountStatus")
    var accountStatus: String? = null

    /**
     * This field is non-null with a 0.0 default, so a missing amount reads as 0.0 and cannot be
     * told apart from a real zero amount.
     */
    @SerializedName("amount")
    var amount: Double = 0.0

    @SerializedName("appReferenceNo")
    var appReferenceNo: String? = null

    @SerializedName("bankAuthCode")
    var bankAuthCode: String? = null

    @SerializedName("orderId")
    var orderId: String? = null

    @SerializedName("paymentDescription")
    var paymentDescription: String? = null

    @SerializedName("paymentStatus")
    var paymentStatus: String? = null

    @SerializedName("paymentType")
    var paymentType: String? = null

    @SerializedName("purchaseType")
    var purchaseType: String? = null

    @SerializedName("transactionRequestId")
    var transactionRequestId: String? = null
}
