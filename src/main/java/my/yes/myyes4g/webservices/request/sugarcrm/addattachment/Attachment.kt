/*
 * One attachment entry in SugarCRM requests: a content string, a fixed category, and a document
 * name adjusted by its setter.
 */
package my.yes.myyes4g.webservices.request.sugarcrm.addattachment

import com.google.gson.annotations.SerializedName

class Attachment {

    @SerializedName("category_id")
    private val categoryId = "MyYes4G"

    @SerializedName("attachment_content")
    var attachmentContent = ""

    /**
     * Private, so callers can only set it through setDocumentName.
     */
    @SerializedName("document_name")
    private var documentName = ""

    // Names not ending in ".txt" are sent as PNG images
    fun setDocumentName(documentName: String){
        // For example, "photo" becomes "photo.png", while "log.txt" is stored unchanged.
        this.documentName = if(!documentName.endsWith(".txt")){
            "$documentName.png"
        }else {
            documentName
        }
    }

}
