package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

class EwalletFeature {
    @ko4("ewallet_enabled")
    var ewalletEnabled = false

    /**
     * Unlike its sibling classes, this version string defaults to null instead of empty.
     */
    @ko4("ewallet_min_version_android")
    var ewalletMinVersionAndroid: String? = null
}
