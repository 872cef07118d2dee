/*
 * Gson-mapped request body extending BaseRequestYTLService for the MNP status call.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getmnpstatus

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestGetMnpStatus: BaseRequestYTLService() {

    /**
     * This is the only nullable field here, while securityId and appVersion must stay non-null
     * strings.
     */
    @SerializedName("portInNumber")
    var portInNumber: String? = ""

    @SerializedName("securityId")
    var securityId: String = ""

    @SerializedName("appVersion")
    var appVersion: String = ""
}
