package my.yes.myyes4g.model

import unnamed.RecordRepository

/**
 * Every property is a non-null String that starts out empty.
 */
class YesCareTicketAttachmentCache:RecordRepository() {
    var attachmentID = ""
    var ticketId = ""
    var documentName = ""
    var documentPath = ""
    var documentURI = ""
    var documentBase64 = ""
    var serverDocumentID = ""
    var yesID = ""
}
