package my.yes.myyes4g.webservices.response.ytlservice.updateautoreload

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonKey

class ResponseUpdateAutoReloadStatus : BaseResponse() {

    @JsonKey("status")
    var status: Boolean = false
        /**
         * Only code in this class can set it; others can only read it.
         */
        private set
}
