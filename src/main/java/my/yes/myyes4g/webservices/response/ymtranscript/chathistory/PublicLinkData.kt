package my.yes.myyes4g.webservices.response.ymtranscript.chathistory

import unnamed.ko4

class PublicLinkData {
    /**
     * Starts empty but may still be null.
     */
    @ko4("publicURL")
    var publicURL: String? = ""
}
