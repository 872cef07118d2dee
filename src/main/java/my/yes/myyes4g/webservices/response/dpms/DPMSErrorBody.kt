/*
 * Gson target for an error body from these services. It holds boolean flags for eligibility,
 * purchase limit and sold-out state, plus a success flag and a message. Any flag missing from the
 * JSON keeps its false default.
 */
package my.yes.myyes4g.webservices.response.dpms

import com.google.gson.annotations.SerializedName

class DPMSErrorBody{
    @SerializedName("is_eligible")
    var isEligible: Boolean = false

    @SerializedName("purchase_limit")
    var purchaseLimit: Boolean = false

    @SerializedName("sold_out")
    var soldOut: Boolean = false

    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("message")
    var message: String? = ""
}
