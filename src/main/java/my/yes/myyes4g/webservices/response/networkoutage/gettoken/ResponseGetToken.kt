package my.yes.myyes4g.webservices.response.networkoutage.gettoken

import unnamed.ko4

/**
 * sessionID defaults to an empty string, so absent and empty look alike.
 */
class ResponseGetToken {
    @ko4("SessionID")
    var sessionID: String? = ""
}
