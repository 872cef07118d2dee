/*
 * Same shape as the identity-card upload request, built on the same EKyc base class.
 */
package my.yes.myyes4g.webservices.request.ytlservice.uploadpassportimage

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestEKycService

import com.google.gson.annotations.SerializedName

class RequestUploadPassportImage : BaseRequestEKycService() {
    @SerializedName("returnCroppedImage")
    var returnCroppedImage: Boolean = false

    /**
     * Because this is a String, the content is sent as JSON text.
     */
    @SerializedName("contentData")
    var contentData: String = ""
}
