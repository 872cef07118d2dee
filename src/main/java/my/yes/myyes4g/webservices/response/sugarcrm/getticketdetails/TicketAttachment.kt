package my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails

import com.google.gson.annotations.SerializedName

/**
 * Gson model for one ticket attachment: document name and id.
 */
class TicketAttachment {
    @SerializedName("document_name")
    var documentName: String? = ""

    @SerializedName("id")
    var id: String? = ""
}
