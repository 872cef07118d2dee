/*
 * Gson request body sending a plan type and the app version, added to BaseRequestYTLService
 * fields; both default to empty strings.
 */
package my.yes.myyes4g.webservices.request.ytlservice.voucherredemptioneligibility

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestCheckVoucherRedemptionEligibility : BaseRequestYTLService() {
    @field:SerializedName("planType")
    var planType: String? = ""

    @field:SerializedName("appVersion")
    var appVersion: String? = ""
}
