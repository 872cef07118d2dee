/*
 * Adds five response fields to those inherited from BaseResponse, and Gson fills each one from the
 * JSON key named in its annotation.
 */
package my.yes.myyes4g.webservices.response.ytlservice.everify

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseEVerify :  BaseResponse(){
    @SerializedName("mdiStatusSuccess")
    var mdiStatusSuccess: Boolean = false
    @SerializedName("portalRequestId")
    var portalRequestId: String = ""
    @SerializedName("mdiRefId")
    var mdiRefId: String = ""
    /**
     * Both timestamps stay as raw strings, and nothing here parses them as dates.
     */
    @SerializedName("mdiRequestCreatedAt")
    var mdiRequestCreatedAt: String = ""
    @SerializedName("mdiRequestExpiresAt")
    var mdiRequestExpiresAt: String = ""

}
