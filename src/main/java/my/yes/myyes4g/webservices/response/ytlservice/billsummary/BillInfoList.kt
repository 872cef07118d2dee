package my.yes.myyes4g.webservices.response.ytlservice.billsummary

import unnamed.ViewUtils
import unnamed.ko4

class BillInfoList {
    var isBillDownloaded = false

    @ko4("billInvoice")
    var billInvoice: String? = ""

    @ko4("billGeneratedDate")
    var billGeneratedDate: String? = ""

    // Read back with the "YES_" prefix
    @ko4("billFileName")
    var billFileName: String? = ""
        get() = ViewUtils.concat("YES_", field)

    var billMonthYear = ""
}
