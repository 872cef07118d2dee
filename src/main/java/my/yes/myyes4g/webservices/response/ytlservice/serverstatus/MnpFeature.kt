package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

//region mnp feature
class MnpFeature {

    @ko4("mnp_enabled")
    var mnpEnabled: Boolean = false

    /**
     * The phoneNumber and disclaimer lists are nullable and start null, while the strings start
     * empty. Callers must tell an absent list apart from an empty one.
     */
    @ko4("phone_number")
    var phoneNumber: MutableList<PhoneNumber>? = null

    @ko4("mnp_min_version_android")
    var mnpMinVersionAndroid : String = ""

    @ko4("mnp_confirmation_note_en")
    var mnpConfirmationNoteEn : String = ""

    @ko4("mnp_confirmation_note_bm")
    var mnpConfirmationNoteBm : String = ""

    @ko4("mnp_disclaimer_en")
    var mnpDisclaimerEn : MutableList<String>? = null

    @ko4("mnp_disclaimer_bm")
    var mnpDisclaimerBm : MutableList<String>? = null

    @ko4("request_yes_number_en")
    var requestYesNumberEn : String = ""

    @ko4("request_yes_number_bm")
    var requestYesNumberBm : String = ""

    @ko4("request_yes_number_bn")
    var requestYesNumberBn : String = ""

    @ko4("request_yes_number_ch")
    var requestYesNumberCh : String = ""

    @ko4("request_yes_number_email")
    var requestYesNumberEmail : String = ""


}
//endregion
