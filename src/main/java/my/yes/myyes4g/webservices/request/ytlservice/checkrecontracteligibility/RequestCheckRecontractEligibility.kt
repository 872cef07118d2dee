/*
 * Request for checking recontract eligibility against a target agreement plan, sent with
 * BaseRequestYTLService's fields.
 */
package my.yes.myyes4g.webservices.request.ytlservice.checkrecontracteligibility

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestCheckRecontractEligibility : BaseRequestYTLService() {
    /**
     * Only this field starts null; the two boolean flags start false and accountType starts empty.
     */
    @SerializedName("targetAgreementPlanCode")
    var targetAgreementPlanCode: String? = null

    @SerializedName("appVersion")
    var appVersion: String = ""

    @SerializedName("bundle")
    var bundle: Boolean? = false

    @SerializedName("broadband")
    var broadband: Boolean? = false

    @SerializedName("accountType")
    var accountType: String? = ""
}
