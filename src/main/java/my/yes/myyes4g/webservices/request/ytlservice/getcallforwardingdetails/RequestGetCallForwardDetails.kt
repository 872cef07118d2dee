/*
 * Gson serializes this request body, adding appVersion and billingAccountNumber to the fields
 * inherited from BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getcallforwardingdetails

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetCallForwardDetails : BaseRequestYTLService() {
    @SerializedName("appVersion")
    var appVersion = ""

    /**
     * Sent as "" when unassigned.
     */
    @SerializedName("billingAccountNumber")
    var billingAccountNumber = ""
}
