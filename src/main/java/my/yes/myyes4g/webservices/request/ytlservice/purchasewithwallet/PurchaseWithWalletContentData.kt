/*
 * Holds optional purchase details as Gson-mapped fields, each tied to the JSON key in its
 * @SerializedName annotation. Every field starts null and stays so unless the caller sets it.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet

import com.google.gson.annotations.SerializedName

class PurchaseWithWalletContentData {
    /**
     * addonAmount and reloadAmount are Strings, while otherAmount, depositAmount and the later
     * amounts are Doubles, so the JSON carries the first as text and the rest as numbers.
     */
    @SerializedName("addonName")
    var addonName: String? = null

    @SerializedName("addonAmount")
    var addonAmount: String? = null

    @SerializedName("reloadName")
    var reloadName: String? = null

    @SerializedName("reloadAmount")
    var reloadAmount: String? = null

    @SerializedName("otherAmount")
    var otherAmount: Double? = null

    @SerializedName("planConversionTxnOrderID")
    var planConversionTxnOrderID: String? = null

    @SerializedName("simReplacementOrderID")
    var simReplacementOrderID: String? = null

    @SerializedName("depositAmount")
    var depositAmount: Double? = null

    /**
     * This and roamingAddOnPurchase are nullable Booleans, so unset (null) stays distinct from
     * false.
     */
    @SerializedName("activateRoaming")
    var activateRoaming: Boolean? = null

    @SerializedName("eWalletType")
    var eWalletType: String? = null

    @SerializedName("addonOfferCode")
    var addonOfferCode: String? = null

    @SerializedName("increaseCreditLimitAmount")
    var increaseCreditLimitAmount: Double? = null

    @SerializedName("roamingPassName")
    var roamingPassName: String? = null

    @SerializedName("roamingAddOnPurchase")
    var roamingAddOnPurchase: Boolean? = null

    @SerializedName("lastGeneratedBillAmount")
    var lastGeneratedBillAmount: Double? = null

    @SerializedName("totalOutstandingAmount")
    var totalOutstandingAmount: Double? = null
}
