/*
 * Extra identifier fields, each written by Gson under its @SerializedName key.
 */
package my.yes.myyes4g.webservices.request.ytlservice.uploadmykadimage

import com.google.gson.annotations.SerializedName

class AdditionalIdentifiers {
    @SerializedName("countryName")
    var countryName: String? = null

    /**
     * This flag is typed String, so it serializes as a JSON string, not a boolean.
     */
    @SerializedName("idAutoCroppedOverlayUsed")
    var idAutoCroppedOverlayUsed: String = ""

    @SerializedName("isRescan")
    var isRescan: String = ""
}
