/*
 * Sugar ORM persisted record of a YesCare ticket with its category, account, address, location and
 * sync bookkeeping, all stored as strings with empty defaults.
 */
package my.yes.myyes4g.model

import com.orm.SugarRecord
import com.orm.dsl.Ignore

class YesCareTicketCache:SugarRecord(){
    var ticketId = ""
    var msisdn = ""
    var yesID = ""
    var accountNumber = ""
    var mainCategoryValue = ""
    var subCategoryValue = ""
    var levelOneServiceType = ""
    var caseC = ""
    var subCaseC = ""
    var accountType = ""
    var ticketMessage = ""
    var plainMessage = ""
    var latitude = ""
    var longitude = ""
    var faultLocationAddress = ""
    var retryCount = ""
    var lastSyncTime = ""


    var address = ""
    var state = ""
    var city =""
    var zipCode = ""
    var nextSyncTime = ""
    var type = ""
    var projectType = ""

    /**
     * Ignore keeps the attachment list and the selection flag out of the table, so they are not
     * saved or loaded with the row and hold only what is set in memory.
     */
    @field:Ignore
    var ticketAttachments:List<YesCareTicketAttachmentCache> ? = null
    @field:Ignore
    var selected = false


}
