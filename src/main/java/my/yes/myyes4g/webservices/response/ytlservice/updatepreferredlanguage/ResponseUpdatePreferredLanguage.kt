/*
 * Gson response for a preferred-language request, holding the language code, the language name and
 * the request type, each read from the JSON key of the same name and kept at its initial value
 * when missing.
 */
package my.yes.myyes4g.webservices.response.ytlservice.updatepreferredlanguage

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseUpdatePreferredLanguage : BaseResponse() {

    @SerializedName("preferredLanguageCode")
    var preferredLanguageCode = ""

    @SerializedName("preferredLanguageName")
    var preferredLanguageName = ""

    @SerializedName("requestType")
    var requestType = ""
}
