/*
 * Holds the order fields for a saved-card purchase as a Gson-mapped bean. Every property starts
 * null except email, which the constructor loads from stored preferences. Callers set only the
 * amounts and flags their purchase needs and leave the rest null.
 */
package my.yes.myyes4g.webservices.request.ytlservice.createpurchaseorderwithsavedcard

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils

import com.google.gson.annotations.SerializedName

class OrderDetailsSavedCard {

    @SerializedName("addonAmount")
    var addonAmount: String? = null

    @SerializedName("addonName")
    var addonName: String? = null

    @SerializedName("addonOfferCode")
    var addonOfferCode: String? = null

    @SerializedName("enableAutoBilling")
    var enableAutoBilling: Boolean? = null

    @SerializedName("increaseCreditLimitAmount")
    var increaseCreditLimitAmount: Double? = null

    @SerializedName("lastGeneratedBillAmount")
    var lastGeneratedBillAmount: String? = null

    @SerializedName("otherAmount")
    var otherAmount: String? = null

    @SerializedName("paymentToReceiver")
    var paymentToReceiver: Boolean? = null

    @SerializedName("planConversionTxnOrderID")
    var planConversionTxnOrderID: String? = null

    @SerializedName("reloadAmount")
    var reloadAmount: String? = null

    @SerializedName("reloadDay")
    var reloadDay: Long? = null

    @SerializedName("reloadName")
    var reloadName: String? = null

    @SerializedName("subscribeAutoReload")
    var subscribeAutoReload: Boolean? = null

    @SerializedName("subscribeAutoRenewal")
    var subscribeAutoRenewal: Boolean? = null

    @SerializedName("totalOutstandingAmount")
    var totalOutstandingAmount: String? = null

    @SerializedName("unbilledAmount")
    var unbilledAmount: String? = null

    /**
     * This field is private and has no accessor, so callers cannot set it, and it reaches the JSON
     * only through Gson's field reflection.
     */
    @SerializedName("email")
    private var email: String? = null

    init {
        // This runs on every construction, and MyYes4G.instance must already be set, because a
        // null instance throws at this point.
        email = PrefUtils.readString(MyYes4G.instance!!, "customer_email")
    }

}
