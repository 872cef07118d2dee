/*
 * Gson-mapped annual statement holding an invoice reference and a file name whose getter passes
 * the stored value through ViewUtils.concat.
 */
package my.yes.myyes4g.webservices.response.ytlservice.billsummary

import unnamed.ViewUtils
import com.google.gson.annotations.SerializedName

class AnnualStatement {
    /**
     * Gson fills and serializes the backing fields directly, so JSON keeps the unprefixed name and
     * only Kotlin reads of billFileName see the prefix.
     */
    @SerializedName("billInvoice")
    var billInvoice: String? = ""

    // Read back with the "YES_" prefix
    @SerializedName("billFileName")
    var billFileName: String? = ""
        get() = ViewUtils.concat("YES_", field)
}
