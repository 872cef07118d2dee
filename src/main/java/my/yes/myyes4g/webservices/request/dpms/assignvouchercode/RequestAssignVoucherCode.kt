/*
 * Request body for assigning a voucher code to an order, carrying order number, category, login
 * and account yes ids, plan, msisdn, NRIC and payment date, plus inherited build and platform
 * fields.
 */
package my.yes.myyes4g.webservices.request.dpms.assignvouchercode

import my.yes.myyes4g.webservices.request.dpms.BaseRequestDpms

import com.google.gson.annotations.SerializedName

class RequestAssignVoucherCode: BaseRequestDpms() {
    @SerializedName("order_number_display")
    var orderNumberDisplay: String? = ""

    @SerializedName("category")
    var category: String? = ""

    @SerializedName("login_yesid")
    var loginYesid: String? = ""

    @SerializedName("service_plan_name")
    var servicePlanName: String? = ""

    @SerializedName("msisdn")
    var msisdn: String? = ""

    @SerializedName("yesid")
    var yesid: String? = ""

    @SerializedName("nric")
    var nric: String? = ""

    @SerializedName("payment_date")
    var paymentDate: String? = ""

    /**
     * Payment status defaults to "SUCCESSFUL" and must be overwritten for any other outcome.
     */
    @SerializedName("payment_status")
    var paymentStatus: String? = "SUCCESSFUL"

}
