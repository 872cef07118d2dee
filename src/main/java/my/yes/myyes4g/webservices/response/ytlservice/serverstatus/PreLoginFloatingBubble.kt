package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * Off by default, with an empty minimum Android version.
 */
class PreLoginFloatingBubble {
    @ko4("enabled")
    var enabled = false

    @ko4("min_version_android")
    var minVersionAndroid = ""
}
