package my.yes.myyes4g.webservices.response.yesshop.termscondition

import unnamed.ko4

class ResponseTermsAndConditions {

    /**
     * Nullable despite the empty default, so callers must check for null as well as empty.
     */
    @ko4("TNC")
    var tnc: String? = ""
}
