/*
 * Request body for fetching an e-wallet list, extending BaseRequestYTLService with only the app
 * version string.
 */
package my.yes.myyes4g.webservices.request.ytlservice.rmwalletlist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestGetRMEwalletList : BaseRequestYTLService() {
    @SerializedName("appVersion")
    var appVersion: String? = ""
}
