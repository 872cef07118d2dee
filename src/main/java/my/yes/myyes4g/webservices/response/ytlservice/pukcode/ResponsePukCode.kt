package my.yes.myyes4g.webservices.response.ytlservice.pukcode

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonName

class ResponsePukCode : BaseResponse() {
    /**
     * The list may be null, and so may each entry.
     */
    @JsonName("pukCodeList")
    var pukCodeList: List<PukCodeList?>? = null
}
