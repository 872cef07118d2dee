package my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.JsonKey

class RequestValidateCustomerAndBillingAddress : BaseRequestYTLService() {
    @JsonKey("activationFlow")
    var activationFlow: Boolean = false

    @JsonKey("billingAddress")
    var billingAddress: BillingAddress? = null

    @JsonKey("customerDetail")
    var customerDetail: CustomerDetail? = null

    /**
     * Each list entry also has its own MNP fields.
     */
    @JsonKey("mnpOrder")
    var mnpOrder: Boolean = false

    /**
     * This flag is set separately from multiLineOrderList. Nothing here ties one to the other.
     */
    @JsonKey("multiLineOrder")
    var multiLineOrder: Boolean = false

    @JsonKey("multiLineOrderList")
    var multiLineOrderList: List<MultiLineOrder>? = null

    @JsonKey("simSerialNumber")
    var simSerialNumber: String? = null

    @JsonKey("appVersion")
    var appVersion: String = ""

    @JsonKey("productCode")
    var productCode: String = ""

    /**
     * Nullable, but starts as false rather than null.
     */
    @JsonKey("eSIM")
    var eSIM: Boolean? = false

    @JsonKey("mnpOperatorName")
    var mnpOperatorName: String = ""

    @JsonKey("mnpPortInNumber")
    var mnpPortInNumber: String = ""
}
