/*
 * Gson response for an identity document image upload, holding details read from the document, an
 * image session ID, contact and address fields, and flags that say whether the ID and name may be
 * edited. Several properties are named differently from their JSON keys, so a rename must leave
 * the SerializedName values as they are.
 */
package my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseUploadMyKadOrPassportImage : BaseResponse() {

    @SerializedName("id_editable")
    var idEditable = false
    @SerializedName("name_editable")
    var nameEditable = false
    /**
     * Filled from the JSON key formattedId, not from a key matching the property name.
     */
    @SerializedName("formattedId")
    var crestelId = ""
    @SerializedName("name")
    var name = ""
    @SerializedName("address")
    var address = ""
    /**
     * Filled from formattedSex; the property name does not match the key.
     */
    @SerializedName("formattedSex")
    var crestelSex = ""
    @SerializedName("type")
    var type = ""
    @SerializedName("displayDateOfBirth")
    var displayDateOfBirth = ""
    /**
     * Comes from formattedDateOfBirth, while displayDateOfBirth just above is a separate key.
     */
    @SerializedName("formattedDateOfBirth")
    var crestelDateOfBirth = ""
    @SerializedName("imageSessionId")
    var imageSessionId = ""
    @SerializedName("salutation")
    var salutation = ""
    @SerializedName("phoneNumber")
    var phoneNumber = ""
    @SerializedName("email")
    var email = ""
    @SerializedName("state")
    var state = ""
    @SerializedName("city")
    var city = ""
    @SerializedName("postalCode")
    var postalCode = ""
    @SerializedName("editedAddress")
    var editedAddress = ""
    /**
     * The cropped image arrives as Base64 text inside the JSON body, so this string can be large.
     */
    @SerializedName("croppedImageBase64String")
    var croppedImageBase64String = ""
}
