/*
 * Purchase-cycle check request body carrying service plan, msisdn, yes id, NRIC and category, each
 * empty by default, plus the inherited build version and platform name.
 */
package my.yes.myyes4g.webservices.request.dpms.checkpurchasecycle

import my.yes.myyes4g.webservices.request.dpms.BaseRequestDpms

import com.google.gson.annotations.SerializedName

class RequestCheckPurchaseCycle : BaseRequestDpms() {
    @SerializedName("service_plan_name")
    var servicePlanName: String? = ""

    @SerializedName("msisdn")
    var msisdn: String? = ""

    @SerializedName("yesid")
    var yesid: String? = ""

    @SerializedName("nric")
    var nric: String? = ""

    @SerializedName("category")
    var category: String? = ""

}
