/*
 * Request for previous cash-out info and rewards balance, keyed by a security type and id and by a
 * service account number.
 */
package my.yes.myyes4g.webservices.request.ytlservice.cashouttransaction

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestPreviousCashOutInfoWithRewardsBalance : BaseRequestYTLService() {
    /**
     * Inferred as Double, so Gson writes a JSON number (0.0 by default), unlike the string
     * appVersion in the sibling requests.
     */
    @SerializedName("appVersion")
    var appVersion = 0.0

    @SerializedName("securityType")
    var securityType: String? = ""

    @SerializedName("securityId")
    var securityId: String? = ""

    @SerializedName("serviceAccountNo")
    var serviceAccountNo: String? = ""

}
