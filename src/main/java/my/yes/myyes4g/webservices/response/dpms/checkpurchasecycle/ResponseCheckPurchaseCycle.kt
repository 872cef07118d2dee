/*
 * Holds the Gson-mapped reply to a purchase-cycle check; each flag stays false and message stays
 * empty unless the JSON supplies that key.
 */
package my.yes.myyes4g.webservices.response.dpms.checkpurchasecycle

import com.google.gson.annotations.SerializedName

class ResponseCheckPurchaseCycle {
    @SerializedName("is_eligible")
    var isEligible = false

    //false by default
    @SerializedName("sold_out")
    var soldOut = false

    //false by default
    @SerializedName("purchase_limit")
    var purchaseLimit = false

    //false by default
    @SerializedName("success")
    var success = false

    @SerializedName("message")
    var message: String? = ""
}
