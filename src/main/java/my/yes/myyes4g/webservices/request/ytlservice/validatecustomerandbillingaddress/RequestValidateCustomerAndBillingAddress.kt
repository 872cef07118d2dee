/*
 * Top-level validation request built on BaseRequestYTLService. It carries billing-address and
 * customer-detail objects, per-line orders, and order-wide MNP, eSIM, product and app fields.
 */
package my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestValidateCustomerAndBillingAddress : BaseRequestYTLService() {
    @SerializedName("activationFlow")
    var activationFlow: Boolean = false

    @SerializedName("billingAddress")
    var billingAddress: BillingAddress? = null

    @SerializedName("customerDetail")
    var customerDetail: CustomerDetail? = null

    /**
     * Order-wide MNP flag; each entry in multiLineOrderList also carries its own mnpOrder.
     */
    @SerializedName("mnpOrder")
    var mnpOrder: Boolean = false

    @SerializedName("multiLineOrder")
    var multiLineOrder: Boolean = false

    @SerializedName("multiLineOrderList")
    var multiLineOrderList: List<MultiLineOrder>? = null

    @SerializedName("simSerialNumber")
    var simSerialNumber: String? = null

    @SerializedName("appVersion")
    var appVersion: String = ""

    @SerializedName("productCode")
    var productCode: String = ""

    /**
     * Nullable Boolean that defaults to false; if it is set to null, a default Gson leaves the key
     * out.
     */
    @SerializedName("eSIM")
    var eSIM: Boolean? = false

    @SerializedName("mnpOperatorName")
    var mnpOperatorName: String = ""

    @SerializedName("mnpPortInNumber")
    var mnpPortInNumber: String = ""
}
