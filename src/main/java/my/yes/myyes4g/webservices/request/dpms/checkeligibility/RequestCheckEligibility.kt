/*
 * Eligibility-check request body; callers set only the service plan name, while the addon type
 * keeps "SOOKA" because it has no public setter.
 */
package my.yes.myyes4g.webservices.request.dpms.checkeligibility

import my.yes.myyes4g.webservices.request.dpms.BaseRequestDpms

import com.google.gson.annotations.SerializedName

class RequestCheckEligibility : BaseRequestDpms() {
    // Serialized only; not exposed to callers
    @SerializedName("addon_type")
    private var addonType: String? = "SOOKA"

    @SerializedName("service_plan_name")
    var servicePlanName: String? = ""

}
