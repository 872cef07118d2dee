/*
 * Holds the text, attachments and location a user has entered for a YesCare request, as mutable
 * fields with empty defaults.
 */
package my.yes.myyes4g.model

class YesCareEnteredDataCache {
    var yesId: String? = ""
    var categoryName: String? = ""
    var subCategoryValueName: String? = ""
    var attachmentArrayList= arrayListOf<AttachmentDocument>()
    var message: String? = ""
    var latitude: String? = ""
    var longitude: String? = ""
    var locationAddress: String? = ""

}
