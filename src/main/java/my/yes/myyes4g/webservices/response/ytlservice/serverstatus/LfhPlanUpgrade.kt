package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * The defaults leave this disabled, with an empty minimum version.
 */
class LfhPlanUpgrade {

    @ko4("enabled")
    var enabled: Boolean = false

    @ko4("min_version_android")
    var minVersionAndroid: String = ""
}
