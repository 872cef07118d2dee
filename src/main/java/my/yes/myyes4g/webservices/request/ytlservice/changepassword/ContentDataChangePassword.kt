package my.yes.myyes4g.webservices.request.ytlservice.changepassword

import unnamed.ko4

/**
 * Every field defaults to an empty string, so an unset field is empty rather than null.
 */
class ContentDataChangePassword {

    @ko4("requestId")
    var requestId: String? = ""

    @ko4("msisdn")
    var msisdn: String? = ""

    @ko4("oldPassword")
    var oldPassword: String? = ""

    @ko4("newPassword")
    var newPassword: String? = ""

    @ko4("source")
    var source: String? = ""

    @ko4("authenticationType")
    var authenticationType: String? = ""

}
