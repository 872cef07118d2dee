package my.yes.myyes4g.webservices.response.ytlservice.forceupdate

import unnamed.ko4

/**
 * Unlike its sibling classes, every field here is nullable and defaults to null.
 */
class ForceUpdateDetailsAndroid {
    @ko4("applicationVersion")
    var applicationVersion: String? = null

    @ko4("deviceType")
    var deviceType: String? = null

    @ko4("operatingSystem")
    var operatingSystem: String? = null

    @ko4("operatingSystemVersion")
    var operatingSystemVersion: String? = null
}
