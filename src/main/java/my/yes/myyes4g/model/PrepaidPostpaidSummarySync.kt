/*
 * Stores a yesID's usage summary text and last sync time through Sugar ORM.
 */
package my.yes.myyes4g.model

import com.orm.SugarRecord

class PrepaidPostpaidSummarySync : SugarRecord() {
    var yesID: String? = ""
    var usageSummaryDetails: String? = ""
    var lastSyncTime: String? = ""
}
