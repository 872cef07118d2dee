/*
 * Roaming pass purchase details, a pass name and an add-on offer code, which Gson serializes under
 * the annotated names.
 */
package my.yes.myyes4g.webservices.request.ytlservice.buyroamingpass

import com.google.gson.annotations.SerializedName

class BuyRoamingContentData {

    @SerializedName("roamingPassName")
    var roamingPassName: String? = ""

    @SerializedName("addonOfferCode")
    var addonOfferCode: String? = ""
}
