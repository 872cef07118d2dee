package my.yes.myyes4g.webservices.response.ymtranscript.chathistory

import unnamed.ko4

class ResponseGetPublicChatLink {

    /**
     * data may be null, so reach publicURL through a null check.
     */
    @ko4("data")
    var data: PublicLinkData? = null
}
