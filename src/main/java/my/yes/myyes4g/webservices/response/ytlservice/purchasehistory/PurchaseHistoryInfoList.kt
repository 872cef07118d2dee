/*
 * One purchase-history entry parsed from JSON. Its flags for repeating the purchase and resending
 * a code are both false when their keys are absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.purchasehistory

import com.google.gson.annotations.SerializedName

class PurchaseHistoryInfoList {
    @SerializedName("repeatAllowed")
    var repeatAllowed: Boolean = false

    @SerializedName("resendCodeAllowed")
    var resendCodeAllowed: Boolean = false

    @SerializedName("packageName")
    var packageName: String? = ""

    @SerializedName("purchaseAmountString")
    var purchaseAmountString: String? = ""

    @SerializedName("purchaseDate")
    var purchaseDate: String? = ""

    @SerializedName("orderId")
    var orderId: String? = ""

    @SerializedName("operationType")
    var operationType: String? = ""

    /**
     * This has no annotation, so Gson binds it only to a key spelled the same way. Otherwise it
     * keeps its empty default.
     */
    var formattedDateTime: String? = ""
}
