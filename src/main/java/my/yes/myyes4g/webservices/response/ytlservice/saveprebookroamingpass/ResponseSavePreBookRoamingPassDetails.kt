/*
 * Gson model for the save-pre-book-roaming-pass reply; it adds an order id to BaseResponse.
 */
package my.yes.myyes4g.webservices.response.ytlservice.saveprebookroamingpass

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseSavePreBookRoamingPassDetails : BaseResponse() {

    /**
     * This stays an empty string when the key is absent.
     */
    @SerializedName("preBookOrderId")
    var preBookOrderId: String?=""
}
