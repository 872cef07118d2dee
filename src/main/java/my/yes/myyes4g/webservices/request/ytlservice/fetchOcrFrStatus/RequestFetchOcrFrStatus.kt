/*
 * Extends BaseRequestEKycService, not BaseRequestYTLService, adding a Boolean flag that defaults
 * to false and a string contentData.
 */
package my.yes.myyes4g.webservices.request.ytlservice.fetchOcrFrStatus

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestEKycService

import com.google.gson.annotations.SerializedName

class RequestFetchOcrFrStatus : BaseRequestEKycService() {
    @SerializedName("returnCroppedImage")
    var returnCroppedImage: Boolean = false

    @SerializedName("contentData")
    var contentData: String? = ""
}
