package my.yes.myyes4g.webservices.request.ytlservice.fetchOcrFrStatus

import unnamed.ko4

/**
 * Holds three identifiers, each defaulting to "" rather than null.
 */
class FetchOcrFrStatusContentData {
    @ko4("simSerialNumber")
    var simSerialNumber: String? = ""

    @ko4("mobileAppId")
    var mobileAppId: String? = ""

    @ko4("msisdn")
    var msisdn: String? = ""
}
