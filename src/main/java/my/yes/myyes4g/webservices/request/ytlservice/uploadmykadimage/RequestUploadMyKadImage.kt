package my.yes.myyes4g.webservices.request.ytlservice.uploadmykadimage

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestEKycService

import unnamed.JsonKey

class RequestUploadMyKadImage: BaseRequestEKycService() {
    @JsonKey("returnCroppedImage")
    var returnCroppedImage: Boolean = false

    /**
     * This is a String, not a MyKadContentData object. It stays empty unless set.
     */
    @JsonKey("contentData")
    var contentData: String = ""
}
