package my.yes.myyes4g.webservices.request.ytlservice.addressvalidation

import unnamed.ko4

class Address {

    @ko4("addressLines")
    var addressLines: List<String>? = null

    /**
     * Fixed at "MY" and private; callers set only addressLines.
     */
    @ko4("regionCode")
    private val regionCode: String = "MY"
}
