package my.yes.myyes4g.webservices.request.ytlservice.uploadpassportimage

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestEKycService

import unnamed.JsonKey

class RequestUploadPassportImage : BaseRequestEKycService() {
    @JsonKey("returnCroppedImage")
    var returnCroppedImage: Boolean = false

    /**
     * This is a String, not a PassportContentData object. It stays empty unless set.
     */
    @JsonKey("contentData")
    var contentData: String = ""
}
