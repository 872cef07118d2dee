/*
 * Sugar ORM persisted record for one attachment, holding the file as path, URI and Base64 text
 * alongside string ticket, server document and user IDs.
 */
package my.yes.myyes4g.model

import com.orm.SugarRecord

class YesCareTicketAttachmentCache:SugarRecord() {
    var attachmentID = ""
    var ticketId = ""
    var documentName = ""
    var documentPath = ""
    var documentURI = ""
    var documentBase64 = ""
    var serverDocumentID = ""
    var yesID = ""
}
