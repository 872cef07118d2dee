package my.yes.myyes4g.webservices.request.dpms

import unnamed.ko4

/**
 * Same build version and platform defaults as BaseRequestVoucherRewards, but with no locale field.
 */
open class BaseRequestDpms {
    @ko4("build_version")
    var buildVersion: String? = "2.0.533"

    @ko4("platform_name")
    var platformName: String? = "ANDROID"
}
