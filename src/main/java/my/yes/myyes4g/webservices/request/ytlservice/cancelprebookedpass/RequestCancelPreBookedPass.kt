/*
 * Request to cancel a pre-booked pass, identified by a customer order number and a source MSISDN,
 * built on top of BaseRequestYTLService's fields.
 */
package my.yes.myyes4g.webservices.request.ytlservice.cancelprebookedpass

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestCancelPreBookedPass : BaseRequestYTLService() {

    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("custOrderNo")
    var custOrderNo: String? = ""

    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String? = ""

}
