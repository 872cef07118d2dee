/*
 * Result of buying an add-on, parsed by Gson from JSON. It holds an approval flag plus order
 * numbers, the delivery window, the payment order id, the creation date and the status, and every
 * string is empty by default.
 */
package my.yes.myyes4g.webservices.response.ytlservice.purchasesookaaddon

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponsePurchaseSookaAddon : BaseResponse() {

    /**
     * This defaults to false, so a response without this key reads as not approved.
     */
    @SerializedName("transactionApproved")
    var transactionApproved: Boolean = false

    @SerializedName("orderNumber")
    var orderNumber: String? = ""

    @SerializedName("displayOrderNumber")
    var displayOrderNumber: String? = ""

    @SerializedName("deliveryFromDate")
    var deliveryFromDate: String? = ""

    @SerializedName("deliveryToDate")
    var deliveryToDate: String? = ""

    @SerializedName("deliveryType")
    var deliveryType: String? = ""

    @SerializedName("xpayOrderId")
    var xpayOrderId: String? = ""

    @SerializedName("orderCreationDate")
    var orderCreationDate: String? = ""

    @SerializedName("transactionStatus")
    var transactionStatus: String? = ""
}
