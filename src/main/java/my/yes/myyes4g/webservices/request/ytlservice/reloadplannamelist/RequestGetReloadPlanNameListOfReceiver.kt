/*
 * Receiver-side form of the reload plan name list request, adding beforeLogin, receiverMsisdn and
 * appVersion alongside the package name.
 */
package my.yes.myyes4g.webservices.request.ytlservice.reloadplannamelist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetReloadPlanNameListOfReceiver : BaseRequestYTLService() {

    /**
     * Non-nullable Boolean, false until set.
     */
    @SerializedName("beforeLogin")
    var beforeLogin = false

    @SerializedName("packageName")
    var packageName: String? = null

    @SerializedName("receiverMsisdn")
    var receiverMsisdn: String? = null

    @SerializedName("appVersion")
    var appVersion: String? = ""
}
