/*
 * Gson maps a call-forwarding response onto these two strings, which stay empty rather than null
 * when the JSON leaves them out.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getcallforwardingdetails

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseGetCallForwardDetails : BaseResponse()  {
    @SerializedName("status")
    var status: String = ""

    @SerializedName("callForwardingNumber")
    var callForwardingNumber: String = ""




}
