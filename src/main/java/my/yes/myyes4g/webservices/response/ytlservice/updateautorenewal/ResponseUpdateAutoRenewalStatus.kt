/*
 * Gson response for an auto-renewal update: the JSON key status lands in isStatus, beside a
 * statusMessage string; each keeps its initial value when its key is absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.updateautorenewal

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseUpdateAutoRenewalStatus : BaseResponse() {

    @SerializedName("status")
    var isStatus = false

    @SerializedName("statusMessage")
    var statusMessage = ""
}
