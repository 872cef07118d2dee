package my.yes.myyes4g.webservices.request.ytlservice.uploadsupportingdoc

import unnamed.JsonKey

/**
 * Unlike the other requests here, this one extends no base class, so requestId, sessionId, locale
 * and appVersion are set directly.
 */
class RequestUploadSupportingDocuments {
    @JsonKey("requestId")
    var requestId: String = ""

    @JsonKey("locale")
    var locale: String = ""

    @JsonKey("sessionId")
    var sessionId: String = ""

    @JsonKey("planName")
    var planName: String = ""

    @JsonKey("planType")
    var planType: String = ""

    @JsonKey("securityType")
    var securityType: String = ""

    @JsonKey("securityId")
    var securityId: String = ""

    @JsonKey("universityName")
    var universityName: String = ""

    @JsonKey("appVersion")
    var appVersion: String = ""
}
