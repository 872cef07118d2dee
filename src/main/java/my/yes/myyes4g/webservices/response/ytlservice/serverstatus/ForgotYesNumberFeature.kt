package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

class ForgotYesNumberFeature {
    @ko4("enabled")
    var enabled: Boolean = false

    /**
     * Steps exist only in Bm and En, and both lists default to null.
     */
    @ko4("steps_bm")
    var stepsBm: MutableList<String>? = null

    @ko4("steps_en")
    var stepsEn: MutableList<String>? = null

    @ko4("send_sms_number")
    var sendSmsNumber: String? = ""

    @ko4("send_sms_content")
    var sendSmsContent: String? = ""

    @ko4("min_version_android")
    var minVersionAndroid: String? = ""
}
