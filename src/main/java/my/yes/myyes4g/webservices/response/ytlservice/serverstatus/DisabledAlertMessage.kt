package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * Holds one message per language code. Both fields default to empty strings but remain nullable.
 */
class DisabledAlertMessage {
    @ko4("lang_code")
    var langCode: String? = ""

    @ko4("message")
    var message: String? = ""
}
