package my.yes.myyes4g.webservices.request.crmrnr

import unnamed.ko4

/**
 * Banner, merchant and voucher requests all inherit locale, build version and platform from here.
 */
open class BaseRequestVoucherRewards {
    @ko4("locale")
    var locale: String? = ""

    /**
     * Same literal as in BaseRequestDpms, so changing one leaves the two request families sending
     * different versions.
     */
    @ko4("build_version")
    var buildVersion: String? = "2.0.533"

    @ko4("platform_name")
    var platformName: String? = "ANDROID"
}
