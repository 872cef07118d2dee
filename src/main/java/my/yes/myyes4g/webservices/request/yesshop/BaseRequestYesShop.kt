package my.yes.myyes4g.webservices.request.yesshop

import unnamed.JsonKey

/**
 * Every YesShop request inherits build_version and platform_name in its serialized body.
 */
open class BaseRequestYesShop {
    @JsonKey("build_version")
    private val buildVersion: String =
        "2.0.533"

    @JsonKey("platform_name")
    private val platformName: String =
        "ANDROID"
}
