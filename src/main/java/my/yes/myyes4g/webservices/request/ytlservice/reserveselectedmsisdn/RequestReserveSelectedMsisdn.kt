/*
 * Request body asking the service to reserve a chosen MSISDN, carrying an mnp flag and the app
 * version.
 */
package my.yes.myyes4g.webservices.request.ytlservice.reserveselectedmsisdn

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestReserveSelectedMsisdn : BaseRequestYTLService() {

    /**
     * Sent as false unless the caller sets it before serialization.
     */
    @SerializedName("mnp")
    var mnp: Boolean = false

    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("reserveMsisdn")
    var reserveMsisdn: String? = ""
}
