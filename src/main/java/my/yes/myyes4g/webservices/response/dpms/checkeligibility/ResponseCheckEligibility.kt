/*
 * Gson target for an eligibility check reply. isEligible and success default to false when absent,
 * and message defaults to an empty string.
 */
package my.yes.myyes4g.webservices.response.dpms.checkeligibility

import com.google.gson.annotations.SerializedName

class ResponseCheckEligibility{
    @SerializedName("is_eligible")
    var isEligible: Boolean = false

    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("message")
    var message: String? = ""
}
