package my.yes.myyes4g.webservices.response.ytlservice.billsummary

import unnamed.ViewUtils
import unnamed.ko4

/**
 * Annual statement entry; both strings start empty rather than null.
 */
class AnnualStatement {
    @ko4("billInvoice")
    var billInvoice: String? = ""

    // Read back with the "YES_" prefix
    @ko4("billFileName")
    var billFileName: String? = ""
        get() = ViewUtils.concat("YES_", field)
}
