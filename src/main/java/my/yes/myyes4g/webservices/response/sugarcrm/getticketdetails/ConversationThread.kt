package my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails

import unnamed.ko4

class ConversationThread {
    /**
     * Unlike the annotated fields, this one starts null rather than empty.
     */
    var displayDateTimeFormat: String? = null

    @ko4("comment")
    var comment: String? = ""

    @ko4("date_entered")
    var dateEntered: String? = ""

    @ko4("comment_type")
    var commentType: String? = ""

    var displayComment: String? = ""
}
