/*
 * Adds a cropping flag and a content payload to the fields inherited from the base request.
 */
package my.yes.myyes4g.webservices.request.ytlservice.uploadmykadimage

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestEKycService

import com.google.gson.annotations.SerializedName

class RequestUploadMyKadImage: BaseRequestEKycService() {
    @SerializedName("returnCroppedImage")
    var returnCroppedImage: Boolean = false

    /**
     * Because this is a String, Gson writes it as JSON text, not as a nested object.
     */
    @SerializedName("contentData")
    var contentData: String = ""
}
