package my.yes.myyes4g.webservices.response.ytlservice.getcallforwardingdetails

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.ko4

/**
 * Both fields start as empty strings rather than null when left unassigned.
 */
class ResponseGetCallForwardDetails : BaseResponse()  {
    @ko4("status")
    var status: String = ""

    @ko4("callForwardingNumber")
    var callForwardingNumber: String = ""




}
