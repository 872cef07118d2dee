/*
 * Gson model for the mnp settings of the server-status response; absent keys keep their false,
 * empty-string or null defaults.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

//region mnp feature
class MnpFeature {

    @SerializedName("mnp_enabled")
    var mnpEnabled: Boolean = false

    /**
     * Null rather than an empty list when the key is missing, so callers must tell the two apart;
     * entries are parsed as PhoneNumber objects.
     */
    @SerializedName("phone_number")
    var phoneNumber: MutableList<PhoneNumber>? = null

    @SerializedName("mnp_min_version_android")
    var mnpMinVersionAndroid : String = ""

    @SerializedName("mnp_confirmation_note_en")
    var mnpConfirmationNoteEn : String = ""

    @SerializedName("mnp_confirmation_note_bm")
    var mnpConfirmationNoteBm : String = ""

    /**
     * Disclaimers arrive as lists of strings with only en and bm variants, unlike the four
     * variants of the request text below.
     */
    @SerializedName("mnp_disclaimer_en")
    var mnpDisclaimerEn : MutableList<String>? = null

    @SerializedName("mnp_disclaimer_bm")
    var mnpDisclaimerBm : MutableList<String>? = null

    @SerializedName("request_yes_number_en")
    var requestYesNumberEn : String = ""

    @SerializedName("request_yes_number_bm")
    var requestYesNumberBm : String = ""

    @SerializedName("request_yes_number_bn")
    var requestYesNumberBn : String = ""

    @SerializedName("request_yes_number_ch")
    var requestYesNumberCh : String = ""

    @SerializedName("request_yes_number_email")
    var requestYesNumberEmail : String = ""


}
//endregion
