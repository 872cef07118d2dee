/*
 * JSON body for switching automatic billing on or off for an account. The enable flag is a string,
 * not a boolean, so it is sent as text.
 */
package my.yes.myyes4g.webservices.request.ytlservice.updateautobilling

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

class RequestUpdateAutoBillingStatus: BaseRequestYTLService() {

    @SerializedName("enableAutoBilling")
    var enableAutoBilling: String? = null

    @SerializedName("sourceAccountNumber")
    var sourceAccountNumber: String? = null

}
