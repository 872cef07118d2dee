package my.yes.myyes4g.webservices.request.dpms.checkeligibility

import my.yes.myyes4g.webservices.request.dpms.BaseRequestDpms

import unnamed.ko4

/**
 * Every instance asks about the "SOOKA" add-on type; only the plan name varies.
 */
class RequestCheckEligibility : BaseRequestDpms() {
    // Serialized only; not exposed to callers
    @ko4("addon_type")
    private var addonType: String? = "SOOKA"

    @ko4("service_plan_name")
    var servicePlanName: String? = ""

}
