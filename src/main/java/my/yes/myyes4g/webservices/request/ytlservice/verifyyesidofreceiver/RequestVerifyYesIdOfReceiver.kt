/*
 * Gson request body with a receiver YES ID, the app version and a before-login flag.
 */
package my.yes.myyes4g.webservices.request.ytlservice.verifyyesidofreceiver

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestVerifyYesIdOfReceiver : BaseRequestYTLService() {

    @field:SerializedName("appVersion")
    var appVersion: String? = ""

    /**
     * Starts null rather than empty, so with Gson's default settings this key is left out until it
     * is set.
     */
    @field:SerializedName("receiverYesId")
    var receiverYesId: String? = null

    @field:SerializedName("beforeLogin")
    var beforeLogin = false
}
