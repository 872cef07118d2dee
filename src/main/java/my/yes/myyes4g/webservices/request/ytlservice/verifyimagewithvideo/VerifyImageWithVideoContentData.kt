/*
 * Holds the content of an image-with-video verification: the recorded video as Base64 text, an
 * overlay flag, and the customer's identity, address, contact and SIM details. Gson maps each
 * property to the key in its annotation.
 */
package my.yes.myyes4g.webservices.request.ytlservice.verifyimagewithvideo

import com.google.gson.annotations.SerializedName

/**
 * Every string property here is nullable and starts empty. crestelId is sent under the key
 * formattedId, so renaming the Kotlin property leaves the JSON unchanged, but editing the
 * annotation changes the key the server receives.
 */
class VerifyImageWithVideoContentData {

    /**
     * overlayUsed is the only non-null, non-string property, and it defaults to false.
     */
    @SerializedName("overlayUsed")
    var overlayUsed : Boolean = false

    /**
     * Base64 turns the video bytes into text that fits in a JSON string. Each 3 bytes become 4
     * characters, so a 3 MB clip adds about 4 MB to the request.
     */
    @SerializedName( "base64EncodedVideoString")
    var base64EncodedVideoString: String? = ""

    // formattedId
    @SerializedName( "formattedId")
    var crestelId: String? = ""
    // name
    @SerializedName( "name")
    var name: String? = ""
    // address
    @SerializedName( "address")
    var address: String? = ""
    // crestelSex
    @SerializedName( "crestelSex")
    var crestelSex: String? = ""
    // type

    @SerializedName( "type")
    var type: String? = ""
    // crestelDateOfBirth
    @SerializedName( "crestelDateOfBirth")
    var crestelDateOfBirth: String? = ""
    // salutation
    @SerializedName( "salutation")
    var salutation: String? = ""
    // phoneNumber
    @SerializedName( "phoneNumber")
    var phoneNumber: String? = ""
    // email
    @SerializedName( "email")
    var email: String? = ""
    // country
    @SerializedName( "country")
    var country: String? = ""
    // state
    @SerializedName( "state")
    var state: String? = ""
    // city
    @SerializedName( "city")
    var city: String? = ""
    // postalCode
    @SerializedName( "postalCode")
    var postalCode: String? = ""
    // editedAddress
    @SerializedName( "editedAddress")
    var editedAddress: String? = ""
    // mobileAppId
    @SerializedName( "mobileAppId")
    var mobileAppId: String? = ""
    // simSerialNumber
    @SerializedName( "simSerialNumber")
    var simSerialNumber: String? = ""
    // msisdn
    @SerializedName( "msisdn")
    var msisdn: String? = ""
    // existingCrestelId
    @SerializedName( "existingCrestelId")
    var existingCrestelId: String? = ""

}
