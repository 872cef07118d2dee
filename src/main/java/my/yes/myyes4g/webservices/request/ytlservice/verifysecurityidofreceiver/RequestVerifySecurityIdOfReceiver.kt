/*
 * Gson request body with a security ID, its type, the app version and a before-login flag, added
 * to BaseRequestYTLService fields.
 */
package my.yes.myyes4g.webservices.request.ytlservice.verifysecurityidofreceiver

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestVerifySecurityIdOfReceiver : BaseRequestYTLService() {

    @field:SerializedName("appVersion")
    var appVersion: String? = ""

    @field:SerializedName("securityId")
    var securityId: String? = ""

    @field:SerializedName("securityType")
    var securityType: String? = ""

    /**
     * Non-null, so it is always sent, as false unless set.
     */
    @field:SerializedName("beforeLogin")
    var beforeLogin: Boolean = false
}
