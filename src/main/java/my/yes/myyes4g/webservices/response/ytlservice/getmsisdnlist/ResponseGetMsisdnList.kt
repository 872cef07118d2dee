/*
 * Gson model that holds the msisdnNumberList string list on top of the BaseResponse fields; it
 * stays null if that key is absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getmsisdnlist

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseGetMsisdnList : BaseResponse()
{

    @SerializedName("msisdnNumberList")
    var msisdnNumberList: List<String>? = null
}
