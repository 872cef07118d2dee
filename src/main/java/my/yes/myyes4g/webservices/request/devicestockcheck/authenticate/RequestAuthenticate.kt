package my.yes.myyes4g.webservices.request.devicestockcheck.authenticate

import unnamed.ko4

/**
 * Both credentials start as empty strings rather than null.
 */
class RequestAuthenticate {
    @ko4("usernameOrEmailAddress")
    var usernameOrEmailAddress: String? = ""

    @ko4("password")
    var password: String? = ""

}
