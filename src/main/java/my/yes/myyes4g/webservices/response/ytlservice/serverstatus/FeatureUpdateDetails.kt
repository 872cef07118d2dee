package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

class FeatureUpdateDetails {
    /**
     * Both flags default to false.
     */
    @ko4("check_for_update")
    var checkForUpdate = false

    @ko4("is_mandatory")
    var isMandatory = false

    @ko4("min_version_android")
    var minVersionAndroid: String? = ""

    /**
     * Alert text comes in four languages, each defaulting to an empty string.
     */
    @ko4("alert_message_en")
    var alertMessageEn: String? = ""

    @ko4("alert_message_bm")
    var alertMessageBm: String? = ""

    @ko4("alert_message_ch")
    var alertMessageCh: String? = ""

    @ko4("alert_message_bn")
    var alertMessageBn: String? = ""
}
