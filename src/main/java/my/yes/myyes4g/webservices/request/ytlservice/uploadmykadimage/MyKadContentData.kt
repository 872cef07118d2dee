/*
 * Holds the content of an identity-card image upload as Gson-mapped fields. The image travels as
 * base64 text alongside the SIM serial, msisdn, identity type and app identifiers.
 */
package my.yes.myyes4g.webservices.request.ytlservice.uploadmykadimage

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class MyKadContentData {
    /**
     * This is a raw JsonObject, so whatever keys it holds are embedded unchanged as a nested
     * object.
     */
    @SerializedName("additionalIdentifiers")
    var additionalIdentifiers: JsonObject? = null

    @SerializedName("requestImageCropped")
    var requestImageCropped: Boolean = false

    @SerializedName("simSerialNumber")
    var simSerialNumber: String = ""

    @SerializedName("identityType")
    var identityType: String = ""

    @SerializedName("base64EncodedImageString")
    var base64EncodedImageString: String = ""

    @SerializedName("msisdn")
    var msisdn: String = ""

    @SerializedName("mobileAppId")
    var mobileAppId: String = ""
}
