/*
 * JSON body for setting call forwarding on a billing account. It carries the number to forward to,
 * a status value and the app version, all nullable strings that start empty.
 */
package my.yes.myyes4g.webservices.request.ytlservice.updatecallforwarddetails

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

class RequestUpdateCallForwardDetails : BaseRequestYTLService() {

    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("billingAccountNumber")
    var billingAccountNumber: String? = ""

    @SerializedName("numberToForward")
    var numberToForward: String? = ""

    @SerializedName("status")
    var status: String? = ""

}
