package my.yes.myyes4g.webservices.response.ytlservice.mnpesimsupport

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

class ResponseEsimAllowedToDisplay : BaseResponse() {
    /**
     * False until set, so nothing is shown by default.
     */
    @ko4("esimAllowedToDisplay")
    var esimAllowedToDisplay = false
}
