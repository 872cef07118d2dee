package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * Off by default, and the minimum version defaults to an empty string.
 */
class GoogleAddressApiConfig {
    @ko4("enabled")
    var enabled: Boolean = false

    @ko4("min_version_android")
    var minVersionAndroid: String? = ""
}
