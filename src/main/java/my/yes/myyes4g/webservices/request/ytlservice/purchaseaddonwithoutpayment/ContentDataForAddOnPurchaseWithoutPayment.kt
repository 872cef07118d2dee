/*
 * Holds an add-on name, amount and offer code as nullable strings, each starting empty, under
 * Gson-mapped JSON keys.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithoutpayment

import com.google.gson.annotations.SerializedName

class ContentDataForAddOnPurchaseWithoutPayment {
    @SerializedName("addonName")
    var addonName: String? = ""

    @SerializedName("addonAmount")
    var addonAmount: String? = ""

    @SerializedName("addonOfferCode")
    var addonOfferCode: String? = ""
}
