package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * Holds one alert message per language, each empty by default.
 */
class Plan {
    @ko4("name")
    var name = ""
    @ko4("alert_message_en")
    var alertMessageEn = ""
    @ko4("alert_message_bm")
    var alertMessageBm = ""
    @ko4("alert_message_ch")
    var alertMessageCh = ""
    @ko4("alert_message_bn")
    var alertMessageBn = ""
}
