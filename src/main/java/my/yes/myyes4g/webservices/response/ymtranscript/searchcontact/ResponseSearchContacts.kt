package my.yes.myyes4g.webservices.response.ymtranscript.searchcontact

import unnamed.ko4

class ResponseSearchContacts {

    /**
     * data starts null and must be checked before use.
     */
    @ko4("data")
    var data: ContactData? = null
}
