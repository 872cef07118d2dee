package my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonName

class ResponsePaymentPendingTransactionDetails : BaseResponse() {
    @JsonName("accountNumber")
    var accountNumber: String? = null

    @JsonName("accountStatus")
    var accountStatus: String? = null

    /**
     * Non-nullable, so an amount left unset stays 0.0 and cannot be told apart from a real zero;
     * every other field here starts as null.
     */
    @JsonName("amount")
    var amount: Double = 0.0

    @JsonName("appReferenceNo")
    var appReferenceNo: String? = null

    @JsonName("bankAuthCode")
    var bankAuthCode: String? = null

    @JsonName("orderId")
    var orderId: String? = null

    @JsonName("paymentDescription")
    var paymentDescription: String? = null

    @JsonName("paymentStatus")
    var paymentStatus: String? = null

    @JsonName("paymentType")
    var paymentType: String? = null

    @JsonName("purchaseType")
    var purchaseType: String? = null

    @JsonName("transactionRequestId")
    var transactionRequestId: String? = null
}
