package my.yes.myyes4g.webservices.request.ytlservice.verifyimagewithvideo

import unnamed.JsonField

/**
 * The property crestelId is written under the key "formattedId", so renaming the property leaves
 * the JSON key unchanged.
 */
class VerifyImageWithVideoContentData {

    @JsonField ("overlayUsed")
    var overlayUsed : Boolean = false

    @JsonField ( "base64EncodedVideoString")
    /**
     * Holds the whole video as Base64 text, about 4/3 of the raw size. A 3 MB clip becomes a 4 MB
     * string.
     */
    var base64EncodedVideoString = ""

    // formattedId
    @JsonField( "formattedId")
    var crestelId = ""
    // name
    @JsonField ( "name")
    var name = ""
    // address
    @JsonField ( "address")
    var address = ""
    // crestelSex
    @JsonField ( "crestelSex")
    var crestelSex = ""
    // type

    @JsonField ( "type")
    var type = ""
    // crestelDateOfBirth
    @JsonField ( "crestelDateOfBirth")
    var crestelDateOfBirth = ""
    // salutation
    @JsonField ( "salutation")
    var salutation = ""
    // phoneNumber
    @JsonField ( "phoneNumber")
    var phoneNumber = ""
    // email
    @JsonField ( "email")
    var email = ""
    // country
    @JsonField ( "country")
    var country = ""
    // state
    @JsonField ( "state")
    var state = ""
    // city
    @JsonField ( "city")
    var city = ""
    // postalCode
    @JsonField ( "postalCode")
    var postalCode = ""
    // editedAddress
    @JsonField ( "editedAddress")
    var editedAddress = ""
    // mobileAppId
    @JsonField ( "mobileAppId")
    var mobileAppId = ""
    // simSerialNumber
    @JsonField ( "simSerialNumber")
    var simSerialNumber = ""
    // msisdn
    @JsonField ( "msisdn")
    var msisdn = ""
    // existingCrestelId
    @JsonField ( "existingCrestelId")
    /**
     * Sent as its own field, separate from crestelId (sent as "formattedId").
     */
    var existingCrestelId = ""

}
