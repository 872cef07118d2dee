/*
 * Gson maps the JSON key rmEwalletList into this response; the list stays null when absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseGetRMEwalletList : BaseResponse() {

    @SerializedName("rmEwalletList")
    var rmEwalletList: List<RmEwallet>? = null

}
