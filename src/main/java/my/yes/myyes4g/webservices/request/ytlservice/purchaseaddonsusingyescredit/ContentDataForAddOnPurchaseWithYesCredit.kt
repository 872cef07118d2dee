/*
 * Describes one add-on by amount, name and offer code; all three default to null, and the amount
 * is kept as a string.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonsusingyescredit

import com.google.gson.annotations.SerializedName

class ContentDataForAddOnPurchaseWithYesCredit {

    @SerializedName(value = "addonAmount")
    var addonAmount: String? = null

    @SerializedName(value = "addonName")
    var addonName: String? = null

    @SerializedName(value = "addonOfferCode")
    var addonOfferCode: String? = null
}
