/*
 * Gson-mapped result of an e-wallet payment request, giving a URL to post to and an order ID.
 */
package my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponsePaymentWithEwallet : BaseResponse() {
    /**
     * Defaults to "" if the key is missing, but stays null if the JSON sends null.
     */
    @SerializedName("urlToPost")
    var urlToPost: String? = ""

    @SerializedName("orderId")
    var orderId: String? = ""
}
