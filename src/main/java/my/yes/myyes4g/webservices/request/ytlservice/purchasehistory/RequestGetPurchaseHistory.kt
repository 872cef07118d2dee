/*
 * Carries an account type plus a security type and ID under Gson JSON keys, on top of whatever
 * BaseRequestYTLService supplies; each starts as an empty string.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchasehistory

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetPurchaseHistory : BaseRequestYTLService() {

    @SerializedName("accountType")
    var accountType: String? = ""

    @SerializedName("securityType")
    var securityType: String? = ""

    @SerializedName("securityId")
    var securityId: String? = ""
}
