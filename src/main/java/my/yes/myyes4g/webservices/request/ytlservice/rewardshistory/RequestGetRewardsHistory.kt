/*
 * Request body for fetching rewards history, identifying the account by security type, security ID
 * and service account number.
 */
package my.yes.myyes4g.webservices.request.ytlservice.rewardshistory

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestGetRewardsHistory : BaseRequestYTLService() {
    /**
     * Sent as a JSON number, not the string appVersion used by several other requests here; 0.0
     * goes out if unset.
     */
    @SerializedName("appVersion")
    var appVersion: Double = 0.0
    @SerializedName("securityType")
    var securityType: String? = ""
    @SerializedName("securityId")
    var securityId: String? = ""
    @SerializedName("serviceAccountNo")
    var serviceAccountNo: String? = ""
}
