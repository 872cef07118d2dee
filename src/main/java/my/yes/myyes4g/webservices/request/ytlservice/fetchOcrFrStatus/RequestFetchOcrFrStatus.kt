package my.yes.myyes4g.webservices.request.ytlservice.fetchOcrFrStatus

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestEKycService

import unnamed.ko4

/**
 * Extends BaseRequestEKycService rather than BaseRequestYTLService, and returnCroppedImage stays
 * false unless set.
 */
class RequestFetchOcrFrStatus : BaseRequestEKycService() {
    @ko4("returnCroppedImage")
    var returnCroppedImage: Boolean = false

    @ko4("contentData")
    var contentData: String? = ""
}
