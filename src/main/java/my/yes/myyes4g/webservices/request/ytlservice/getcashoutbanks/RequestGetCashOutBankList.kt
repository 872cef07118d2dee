/*
 * Gson serializes this request body, adding a numeric appVersion to the fields inherited from
 * BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getcashoutbanks

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetCashOutBankList : BaseRequestYTLService() {
    /**
     * Typed as Double, so Gson writes a JSON number such as 0.0, unlike the String appVersion in
     * the other requests.
     */
    @SerializedName("appVersion")
    var appVersion: Double = 0.0
}
