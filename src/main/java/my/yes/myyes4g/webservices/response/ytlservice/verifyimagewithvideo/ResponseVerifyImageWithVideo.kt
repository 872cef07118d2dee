/*
 * Parses an image-versus-video similarity result whose JSON keys are snake_case, so each
 * @SerializedName maps them to camelCase properties. Both confidence values arrive as strings, not
 * numbers, and default to empty.
 */
package my.yes.myyes4g.webservices.response.ytlservice.verifyimagewithvideo

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.response.BaseResponse

class ResponseVerifyImageWithVideo : BaseResponse(){
    @SerializedName("similarity_acceptable")
    var similarityAcceptable: Boolean = false

    @SerializedName("similarity_expected_confidence")
    var similarityExpectedConfidence: String? = ""

    @SerializedName("similarity_actual_confidence")
    var similarityActualConfidence: String? = ""
}
