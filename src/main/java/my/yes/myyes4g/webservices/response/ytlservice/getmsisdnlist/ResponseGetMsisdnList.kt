package my.yes.myyes4g.webservices.response.ytlservice.getmsisdnlist

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.JsonField

class ResponseGetMsisdnList : BaseResponse()
{

    /**
     * Null until set, so callers must check for both null and empty.
     */
    @JsonField("msisdnNumberList")
    var msisdnNumberList: List<String>? = null
}
