package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * The defaults read as disabled. Disclaimer text exists only with en and bm suffixes.
 */
class MaybankEzyPayInstalment {

    @ko4("enabled")
    var enabled: Boolean = false

    @ko4("min_version_android")
    var minVersionAndroid: String = ""

    @ko4("instalment_disclaimer_en")
    var instalmentDisclaimerEn: String = ""

    @ko4("instalment_disclaimer_bm")
    var instalmentDisclaimerBm: String = ""
}
