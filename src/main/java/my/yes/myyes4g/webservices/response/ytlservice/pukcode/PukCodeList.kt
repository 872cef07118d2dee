package my.yes.myyes4g.webservices.response.ytlservice.pukcode

import unnamed.JsonName

/**
 * One msisdn and PUK pair per instance; ResponsePukCode holds the list.
 */
class PukCodeList {
    @JsonName("msisdn")
    var msisdn: String? = ""

    @JsonName("puk")
    var puk: String? = ""
}
