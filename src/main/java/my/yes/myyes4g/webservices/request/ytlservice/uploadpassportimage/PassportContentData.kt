/*
 * Holds the content of a passport image upload: base64 image text plus SIM, msisdn and app
 * identifiers. Unlike the identity-card variant, it has no identityType field.
 */
package my.yes.myyes4g.webservices.request.ytlservice.uploadpassportimage

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class PassportContentData {
    /**
     * A raw JsonObject is embedded as-is; if it is left null, a default Gson omits the key.
     */
    @SerializedName("additionalIdentifiers")
    var additionalIdentifiers: JsonObject? = null

    @SerializedName("requestImageCropped")
    var requestImageCropped: Boolean = false

    @SerializedName("simSerialNumber")
    var simSerialNumber: String = ""

    @SerializedName("base64EncodedImageString")
    var base64EncodedImageString: String = ""

    @SerializedName("msisdn")
    var msisdn: String = ""

    @SerializedName("mobileAppId")
    var mobileAppId: String = ""
}
