/*
 * Gson serializes this request body, adding a receiver number and a login flag to the package,
 * account, security and version fields. It extends BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getaddonslist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetAddOnsListDetailsOfReceiver : BaseRequestYTLService() {
    /**
     * A primitive with a false default, so it always appears in the output.
     */
    @SerializedName("beforeLogin")
    var beforeLogin: Boolean = false

    /**
     * Only written once assigned, because null fields are skipped by default.
     */
    @SerializedName("receiverMsisdn")
    var receiverMsisdn: String? = null

    @SerializedName("packageName")
    var packageName = ""

    @SerializedName("accountType")
    var accountType = ""

    @SerializedName("appVersion")
    var appVersion = ""

    @SerializedName("securityType")
    var securityType = ""

    @SerializedName("securityId")
    var securityId = ""
}
