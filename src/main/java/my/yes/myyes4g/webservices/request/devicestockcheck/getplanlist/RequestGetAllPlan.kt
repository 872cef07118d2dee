package my.yes.myyes4g.webservices.request.devicestockcheck.getplanlist

import unnamed.ko4

class RequestGetAllPlan {
    /**
     * authCode defaults to the literal "55" when a caller leaves it unset.
     */
    @ko4("authCode")
    var authCode: String? = "55"

}
