/*
 * Gson payment-card block carried in RequestActivateSim.cardDetailRequest, with every field a
 * string defaulting to empty.
 */
package my.yes.myyes4g.webservices.request.ytlservice.activatesim

import com.google.gson.annotations.SerializedName

class CardDetailRequest {
    @SerializedName("cardType")
    var cardType: String? = ""


    @SerializedName("cardNumber")
    var cardNumber: String? = ""


    /**
     * Expiry month and year are separate free strings; this class checks no format or range.
     */
    @SerializedName("cardExpMonth")
    var cardExpMonth: String? = ""


    @SerializedName("cardExpYear")
    var cardExpYear: String? = ""


    @SerializedName("cardName")
    var cardName: String? = ""


    @SerializedName("cardCountry")
    var cardCountry: String? = ""

}
