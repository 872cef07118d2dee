package my.yes.myyes4g.webservices.request.ytlservice.everify

import unnamed.ko4

/**
 * Nullable fields default to "", while functionName is private and always "ACTIVATION".
 */
class RequestEVerify {
    @ko4("locale")
    var locale: String? = ""

    @ko4("requestId")
    var requestId: String? = ""

    @ko4("portalRequestId")
    var portalRequestId: String? = ""

    @ko4("name")
    var name: String? = ""

    @ko4("icNumber")
    var icNumber: String? = ""

    @ko4("functionName")
    private var functionName: String = "ACTIVATION"
}
