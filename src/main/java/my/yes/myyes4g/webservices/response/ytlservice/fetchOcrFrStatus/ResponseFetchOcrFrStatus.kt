/*
 * Extends BaseResponse with a nested PersonalInfo, a session id, two status strings and an image
 * string, all mapped by Gson from the annotated keys.
 */
package my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseFetchOcrFrStatus : BaseResponse(){
    /**
     * Stays null if the body has no personalInfo object.
     */
    @SerializedName("personalInfo")
    var personalInfo: PersonalInfo? = null

    @SerializedName("imageSessionId")
    var imageSessionId: String = ""

    @SerializedName("ocrStatus")
    var ocrStatus: String = ""

    @SerializedName("frStatus")
    var frStatus: String = ""

    @SerializedName("croppedImageBase64String")
    var croppedImageBase64String: String = ""
}
