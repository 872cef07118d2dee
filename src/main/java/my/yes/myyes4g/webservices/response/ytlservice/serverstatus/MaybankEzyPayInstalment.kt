/*
 * Gson model for an instalment option: an on/off flag, minimum Android version text, and
 * disclaimer text in en and bm variants, defaulting to false and empty strings.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class MaybankEzyPayInstalment {

    @SerializedName("enabled")
    var enabled: Boolean = false

    @SerializedName("min_version_android")
    var minVersionAndroid: String = ""

    @SerializedName("instalment_disclaimer_en")
    var instalmentDisclaimerEn: String = ""

    @SerializedName("instalment_disclaimer_bm")
    var instalmentDisclaimerBm: String = ""
}
