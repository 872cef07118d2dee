/*
 * Carries bill payment options under Gson JSON keys: an auto-billing flag and an unbilled amount
 * as non-null primitives defaulting to false and 0.0, plus three amount fields as nullable strings
 * starting null.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchasebillpaymentusingrewardsbalance

import com.google.gson.annotations.SerializedName

class ContentDataForBillPaymentPurchaseUsingRewards {
    @SerializedName("enableAutoBilling")
    var enableAutoBilling: Boolean = false

    @SerializedName("unbilledAmount")
    var unbilledAmount: Double = 0.0

    @SerializedName("totalOutstandingAmount")
    var totalOutstandingAmount: String? = null

    @SerializedName("otherAmount")
    var otherAmount: String? = null

    @SerializedName("lastGeneratedBillAmount")
    var lastGeneratedBillAmount: String? = null

}
