package my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.JsonKey

class ResponseGetRMEwalletList : BaseResponse() {

    /**
     * Defaults to null, so readers must handle an absent list.
     */
    @JsonKey("rmEwalletList")
    var rmEwalletList: List<RmEwallet>? = null

}
