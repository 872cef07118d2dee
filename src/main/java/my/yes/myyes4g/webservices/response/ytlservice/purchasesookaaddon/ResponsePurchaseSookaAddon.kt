package my.yes.myyes4g.webservices.response.ytlservice.purchasesookaaddon

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonName

class ResponsePurchaseSookaAddon : BaseResponse() {

    /**
     * Defaults to false, so an unset flag reads as not approved. The order and delivery strings
     * start empty but stay nullable.
     */
    @JsonName("transactionApproved")
    var transactionApproved: Boolean = false

    @JsonName("orderNumber")
    var orderNumber: String? = ""

    @JsonName("displayOrderNumber")
    var displayOrderNumber: String? = ""

    @JsonName("deliveryFromDate")
    var deliveryFromDate: String? = ""

    @JsonName("deliveryToDate")
    var deliveryToDate: String? = ""

    @JsonName("deliveryType")
    var deliveryType: String? = ""

    @JsonName("xpayOrderId")
    var xpayOrderId: String? = ""

    @JsonName("orderCreationDate")
    var orderCreationDate: String? = ""

    @JsonName("transactionStatus")
    var transactionStatus: String? = ""
}
