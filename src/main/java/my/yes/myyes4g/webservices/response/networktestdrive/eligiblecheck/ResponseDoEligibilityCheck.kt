/*
 * Gson model for an eligibility-check reply: success flag, message and SIM serial number.
 */
package my.yes.myyes4g.webservices.response.networktestdrive.eligiblecheck

import com.google.gson.annotations.SerializedName

class ResponseDoEligibilityCheck {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("message")
    var message: String? = ""

    /**
     * Empty string unless the JSON supplies sim_serial_no.
     */
    @SerializedName("sim_serial_no")
    var simSerialNo: String? = ""
}
