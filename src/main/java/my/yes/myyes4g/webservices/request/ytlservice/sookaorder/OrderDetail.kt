package my.yes.myyes4g.webservices.request.ytlservice.sookaorder

import unnamed.ko4

class OrderDetail {

    /**
     * Unlike the other fields, this one starts null rather than an empty string.
     */
    @ko4("applicationSource")
    var applicationSource: String? = null  //can be null

    @ko4("planName")
    var planName: String? = ""

    @ko4("productBundleId")
    var productBundleId: String? = ""
}
