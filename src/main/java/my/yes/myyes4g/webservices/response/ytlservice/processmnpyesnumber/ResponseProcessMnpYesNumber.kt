package my.yes.myyes4g.webservices.response.ytlservice.processmnpyesnumber

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonName

class ResponseProcessMnpYesNumber : BaseResponse() {
    /**
     * Both the list and each message in it may be null.
     */
    @JsonName("portInResponseMsgList")
    var portInResponseMsgList: List<String?>? = null
}
