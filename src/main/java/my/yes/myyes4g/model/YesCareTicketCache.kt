package my.yes.myyes4g.model

import unnamed.RecordRepository
import unnamed.TransientField

class YesCareTicketCache:RecordRepository(){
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

    @field:TransientField
    var ticketAttachments:List<YesCareTicketAttachmentCache> ? = null
    @field:TransientField
    var selected = false


}
