package my.yes.myyes4g.webservices.response.ytlservice.login

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

class ResponseLogin : BaseResponse() {
    /**
     * False until set; the string fields below are nullable, so check for both null and "".
     */
    @ko4("loginStatus")
    var isLoginStatus = false

    @ko4("msisdn")
    var msisdn: String? = ""

    @ko4("yesId")
    var yesId: String? = ""

    @ko4("sessionId")
    var sessionId: String? = ""

    @ko4("currentPassword")
    var currentPassword: String? = ""

    @ko4("messageKey")
    var messageKey: String? = ""
}
