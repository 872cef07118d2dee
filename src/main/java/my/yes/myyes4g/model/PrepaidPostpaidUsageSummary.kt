package my.yes.myyes4g.model

import unnamed.ko4

/**
 * Holds one account's usage and billing summary. Every amount and date is kept as a nullable
 * String, so callers must handle null before parsing or display.
 */
class PrepaidPostpaidUsageSummary {
    @ko4("accountNumber")
    var accountNumber: String? = null
    /**
     * isMasterAccount and isAccountStatus start true; the other flags start false.
     */
    var isMasterAccount = true
    var expiryDate: String? = null
    var billMonth: String? = null
    var decimalAmountValue: String? = null
    var isPostPaidAccount = false
    var accountStatus: String? = null
    var billDay: String? = null
    var isAccountStatus = true
    var isBillSummaryData = false
    var isBillDownloaded = false

    @ko4("amountDue")
    var amountDue: String? = null

    @ko4("yesCreditBalance")
    var yesCreditBalance: String? = null

    @ko4("rebateBalance")
    var rebateBalance: String? = null

    var unbilledAmount: String? = null

    @ko4("billDate")
    var billDate: String? = null

    @ko4("dueDate")
    var dueDate: String? = null

    @ko4("billPeriod")
    var billPeriod: String? = null

    @ko4("billInvoice")
    var billInvoice: String? = null

    @ko4("billFileName")
    var billFileName: String? = null

    @ko4("billGeneratedDate")
    var billGeneratedDate: String? = null
}
