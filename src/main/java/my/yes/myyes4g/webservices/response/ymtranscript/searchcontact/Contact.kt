package my.yes.myyes4g.webservices.response.ymtranscript.searchcontact

import unnamed.ko4

class Contact {
    /**
     * Nullable despite the empty default.
     */
    @ko4("contactId")
    var contactId: String? = ""
}
