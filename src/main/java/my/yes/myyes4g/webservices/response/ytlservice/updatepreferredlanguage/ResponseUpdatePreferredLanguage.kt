package my.yes.myyes4g.webservices.response.ytlservice.updatepreferredlanguage

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonKey

/**
 * Returns the preferred language as both a code and a name, plus requestType.
 */
class ResponseUpdatePreferredLanguage : BaseResponse() {

    @JsonKey("preferredLanguageCode")
    var preferredLanguageCode = ""

    @JsonKey("preferredLanguageName")
    var preferredLanguageName = ""

    @JsonKey("requestType")
    var requestType = ""
}
