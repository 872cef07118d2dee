package my.yes.myyes4g.webservices.request.ytlservice.verifyimagewithvideo

import com.google.gson.annotations.SerializedName

/**
 * The property crestelId is written under the key "formattedId", so renaming the property leaves
 * the JSON key unchanged.
 */
class VerifyImageWithVideoContentData {

    @SerializedName("overlayUsed")
    var overlayUsed : Boolean = false

    @SerializedName( "base64EncodedVideoString")
    /**
     * Holds the whole video as Base64 text, about 4/3 of the raw size. A 3 MB clip becomes a 4 MB
     * string.
     */
    var base64EncodedVideoString = ""

    // formattedId
    @SerializedName( "formattedId")
    var crestelId = ""
    // name
    @SerializedName( "name")
    var name = ""
    // address
    @SerializedName( "address")
    var address = ""
    // crestelSex
    @SerializedName( "crestelSex")
    var crestelSex = ""
    // type

    @SerializedName( "type")
    var type = ""
    // crestelDateOfBirth
    @SerializedName( "crestelDateOfBirth")
    var crestelDateOfBirth = ""
    // salutation
    @SerializedName( "salutation")
    var salutation = ""
    // phoneNumber
    @SerializedName( "phoneNumber")
    var phoneNumber = ""
    // email
    @SerializedName( "email")
    var email = ""
    // country
    @SerializedName( "country")
    var country = ""
    // state
    @SerializedName( "state")
    var state = ""
    // city
    @SerializedName( "city")
    var city = ""
    // postalCode
    @SerializedName( "postalCode")
    var postalCode = ""
    // editedAddress
    @SerializedName( "editedAddress")
    var editedAddress = ""
    // mobileAppId
    @SerializedName( "mobileAppId")
    var mobileAppId = ""
    // simSerialNumber
    @SerializedName( "simSerialNumber")
    var simSerialNumber = ""
    // msisdn
    @SerializedName( "msisdn")
    var msisdn = ""
    // existingCrestelId
    @SerializedName( "existingCrestelId")
    /**
     * Sent as its own field, separate from crestelId (sent as "formattedId").
     */
    var existingCrestelId = ""

}
