/*
 * Request body for verifying an image against a video. It builds on BaseRequestEKycService rather
 * than on the YTL service base that the neighbouring requests use.
 */
package my.yes.myyes4g.webservices.request.ytlservice.verifyimagewithvideo

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestEKycService

import com.google.gson.annotations.SerializedName

class RequestVerifyImageWithVideo : BaseRequestEKycService() {
    @SerializedName("imageSessionId")
    var imageSessionId = ""

    /**
     * This defaults to true, so a caller that never sets it reports OCR as done in this session.
     */
    @SerializedName("performedOcrInThisSession")
    var performedOcrInThisSession = true

    /**
     * contentData is typed as a String, so any structured content must already be text when it is
     * assigned.
     */
    @SerializedName("contentData")
    var contentData = ""
}
