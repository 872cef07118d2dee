/*
 * Gson request body for resending a voucher code. Callers fill in the order, customer and plan
 * fields, and each one maps to a snake_case JSON key. The body also carries whatever
 * BaseRequestDpms contributes.
 */
package my.yes.myyes4g.webservices.request.dpms.resendvouchercode

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.dpms.BaseRequestDpms

class RequestResendVoucherCode : BaseRequestDpms() {

    @SerializedName("order_number_display")
    var orderNumberDisplay = ""

    @SerializedName("category")
    var category = ""

    @SerializedName("login_yesid")
    var loginYesid = ""

    @SerializedName("service_plan_name")
    var servicePlanName = ""

    @SerializedName("msisdn")
    var msisdn = ""

    @SerializedName("yesid")
    var yesid = ""

    @SerializedName("nric")
    var nric = ""

    @SerializedName("payment_date")
    var paymentDate = ""

    /**
     * Defaults to RESEND rather than empty, so a caller that never sets it still sends that
     * status.
     */
    @SerializedName("payment_status")
    var paymentStatus = "RESEND"

}
