/*
 * Gson model for one conversation entry, plus two unannotated fields for display values.
 */
package my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails

import com.google.gson.annotations.SerializedName

class ConversationThread {
    /**
     * No SerializedName, so Gson binds it only to a JSON key spelled displayDateTimeFormat.
     */
    var displayDateTimeFormat: String? = null

    @SerializedName("comment")
    var comment: String? = ""

    @SerializedName("date_entered")
    var dateEntered: String? = ""

    @SerializedName("comment_type")
    var commentType: String? = ""

    /**
     * Also unannotated, so it keeps its default unless assigned in code.
     */
    var displayComment: String? = ""
}
