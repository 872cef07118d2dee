/*
 * JSON body for setting an account's preferred language. It carries a language code, a request
 * type and the app version, each a nullable string that starts empty.
 */
package my.yes.myyes4g.webservices.request.ytlservice.updatepreferredlanguage

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

class RequestPreferredLanguage : BaseRequestYTLService() {

    @SerializedName("accountNumber")
    var accountNumber: String? = ""

    @SerializedName("preferredLanguageCode")
    var preferredLanguageCode: String? = ""

    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("requestType")
    var requestType: String? = ""

}
