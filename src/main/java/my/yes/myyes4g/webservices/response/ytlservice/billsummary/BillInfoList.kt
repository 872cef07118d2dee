/*
 * Gson-mapped row of a generated-bill list with invoice, generation date and file name, plus two
 * unannotated fields, a downloaded flag and a month-year label, which start as false and empty.
 */
package my.yes.myyes4g.webservices.response.ytlservice.billsummary

import unnamed.ViewUtils
import com.google.gson.annotations.SerializedName

class BillInfoList {
    /**
     * The flag has no SerializedName annotation and defaults to false until something sets it.
     */
    var isBillDownloaded = false

    @SerializedName("billInvoice")
    var billInvoice: String? = ""

    @SerializedName("billGeneratedDate")
    var billGeneratedDate: String? = ""

    // Read back with the "YES_" prefix
    @SerializedName("billFileName")
    var billFileName: String? = ""
        get() = ViewUtils.concat("YES_", field)

    var billMonthYear = ""
}
