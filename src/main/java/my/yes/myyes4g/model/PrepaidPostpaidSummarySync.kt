package my.yes.myyes4g.model

import unnamed.RecordRepository

/**
 * Fields default to empty strings instead of null, though null can still be assigned.
 */
class PrepaidPostpaidSummarySync : RecordRepository() {
    var yesID: String? = ""
    var usageSummaryDetails: String? = ""
    var lastSyncTime: String? = ""
}
