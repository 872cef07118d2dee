package my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonKey

class ResponseUploadMyKadOrPassportImage : BaseResponse() {

    @JsonKey("id_editable")
    var idEditable = false
    @JsonKey("name_editable")
    var nameEditable = false
    /**
     * The property name crestelId differs from its JSON key formattedId. The same holds for
     * crestelSex and crestelDateOfBirth below.
     */
    @JsonKey("formattedId")
    var crestelId = ""
    @JsonKey("name")
    var name = ""
    @JsonKey("address")
    var address = ""
    @JsonKey("formattedSex")
    var crestelSex = ""
    @JsonKey("type")
    var type = ""
    /**
     * displayDateOfBirth and formattedDateOfBirth are separate keys, kept in separate fields.
     */
    @JsonKey("displayDateOfBirth")
    var displayDateOfBirth = ""
    @JsonKey("formattedDateOfBirth")
    var crestelDateOfBirth = ""
    @JsonKey("imageSessionId")
    var imageSessionId = ""
    @JsonKey("salutation")
    var salutation = ""
    @JsonKey("phoneNumber")
    var phoneNumber = ""
    @JsonKey("email")
    var email = ""
    @JsonKey("state")
    var state = ""
    @JsonKey("city")
    var city = ""
    @JsonKey("postalCode")
    var postalCode = ""
    @JsonKey("editedAddress")
    var editedAddress = ""
    /**
     * The image arrives as a Base64 string and is held whole in memory.
     */
    @JsonKey("croppedImageBase64String")
    var croppedImageBase64String = ""
}
