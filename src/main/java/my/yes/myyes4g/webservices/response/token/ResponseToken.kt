package my.yes.myyes4g.webservices.response.token

import unnamed.ko4

class ResponseToken {

    /**
     * Starts empty but is nullable, so check for both null and empty.
     */
    @ko4("access_token")
    var accessToken: String? = ""
}
