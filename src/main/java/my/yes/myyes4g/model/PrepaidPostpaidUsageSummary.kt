/*
 * Holds one account's usage and billing summary for prepaid or postpaid lines, filled from JSON
 * through Gson or set by hand. Every amount and date stays a raw string and nothing here parses or
 * checks it. Annotated fields use JSON keys equal to their own names, and unannotated fields still
 * map by field name.
 */
package my.yes.myyes4g.model

import com.google.gson.annotations.SerializedName

class PrepaidPostpaidUsageSummary {
    @SerializedName("accountNumber")
    var accountNumber: String? = null
    /**
     * Starts true, so an account counts as master unless set otherwise.
     */
    var isMasterAccount = true
    var expiryDate: String? = null
    var billMonth: String? = null
    var decimalAmountValue: String? = null
    /**
     * Defaults to prepaid; the bill fields below apply only when a caller sets this to true.
     */
    var isPostPaidAccount = false
    var accountStatus: String? = null
    var billDay: String? = null
    /**
     * Defaults to true while isBillSummaryData and isBillDownloaded start false until a caller
     * marks bill data as present.
     */
    var isAccountStatus = true
    var isBillSummaryData = false
    var isBillDownloaded = false

    @SerializedName("amountDue")
    var amountDue: String? = null

    @SerializedName("yesCreditBalance")
    var yesCreditBalance: String? = null

    @SerializedName("rebateBalance")
    var rebateBalance: String? = null

    var unbilledAmount: String? = null

    @SerializedName("billDate")
    var billDate: String? = null

    @SerializedName("dueDate")
    var dueDate: String? = null

    @SerializedName("billPeriod")
    var billPeriod: String? = null

    @SerializedName("billInvoice")
    var billInvoice: String? = null

    @SerializedName("billFileName")
    var billFileName: String? = null

    @SerializedName("billGeneratedDate")
    var billGeneratedDate: String? = null
}
