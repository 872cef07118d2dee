/*
 * Holds card details as a Gson body whose fields map to JSON keys of the same names; every field
 * starts as an empty string, so an unset field is sent as "" rather than left out.
 */
package my.yes.myyes4g.webservices.request.ytlservice.creditcard

import com.google.gson.annotations.SerializedName

class ContentUpdateCreditCard {
    @SerializedName("requestId")
    var requestId: String? = ""

    @SerializedName("creditCardNumber")
    var creditCardNumber: String? = ""

    @SerializedName("nameOnCard")
    var nameOnCard: String? = ""

    @SerializedName("expiryMonth")
    var expiryMonth: String? = ""

    @SerializedName("expiryYear")
    var expiryYear: String? = ""

    @SerializedName("cardType")
    var cardType: String? = ""

    @SerializedName("countryCode")
    var countryCode: String? = ""

    /**
     * Typed as a String, not a Boolean, so the flag travels as text.
     */
    @SerializedName("deleteCard")
    var deleteCard: String? = ""

    @SerializedName("source")
    var source: String? = ""
}
