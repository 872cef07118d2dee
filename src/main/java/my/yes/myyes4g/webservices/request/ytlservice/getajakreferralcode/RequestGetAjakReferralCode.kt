/*
 * Gson serializes this request body, adding only appVersion to the fields inherited from
 * BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getajakreferralcode

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetAjakReferralCode : BaseRequestYTLService() {
    @SerializedName("appVersion")
    var appVersion = ""
}
