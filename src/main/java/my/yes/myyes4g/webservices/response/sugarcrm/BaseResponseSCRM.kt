/*
 * Open Gson base holding status, error code and message shared by ticket responses.
 */
package my.yes.myyes4g.webservices.response.sugarcrm

import com.google.gson.annotations.SerializedName

/**
 * ResponseCreateTicket and ResponseGetTicketDetails extend this to inherit these fields.
 */
open class BaseResponseSCRM {
    @SerializedName("responseStatus")
    var responseStatus: String? = ""

    @SerializedName("errorCode")
    var errorCode: String? = ""

    @SerializedName("responseMessage")
    var responseMessage: String? = ""
}
