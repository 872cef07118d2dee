package my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4 as JsonKey

/**
 * Fields default to 0.0 and empty strings, but the String properties are nullable, so callers must
 * still handle null.
 */
class ResponsePurchaseWithWallet : BaseResponse() {
    @JsonKey("amount")
    var amount: Double = 0.0
    @JsonKey("orderId")
    var orderId: String? = ""
    @JsonKey("accountNumber")
    var accountNumber: String? = ""
    @JsonKey("paymentType")
    var paymentType: String? = ""
    @JsonKey("billingAccountNum")
    var billingAccountNum: String? = ""
    @JsonKey("customerType")
    var customerType: String? = ""
}
