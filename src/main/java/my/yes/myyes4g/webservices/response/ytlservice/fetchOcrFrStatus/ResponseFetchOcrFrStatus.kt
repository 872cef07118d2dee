package my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

class ResponseFetchOcrFrStatus : BaseResponse(){
    /**
     * personalInfo is the only nullable field here; check it before reading the nested values.
     */
    @ko4("personalInfo")
    var personalInfo: PersonalInfo? = null

    @ko4("imageSessionId")
    var imageSessionId: String = ""

    @ko4("ocrStatus")
    var ocrStatus: String = ""

    @ko4("frStatus")
    var frStatus: String = ""

    @ko4("croppedImageBase64String")
    var croppedImageBase64String: String = ""
}
