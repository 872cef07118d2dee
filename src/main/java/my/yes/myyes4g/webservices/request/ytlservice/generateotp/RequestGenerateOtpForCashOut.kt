/*
 * Extends BaseRequestYTLService with an operation type and a numeric app version.
 */
package my.yes.myyes4g.webservices.request.ytlservice.generateotp

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGenerateOtpForCashOut : BaseRequestYTLService() {
    /**
     * Inferred as Double from 0.0, so Gson writes a JSON number, not a string.
     */
    @SerializedName("appVersion")
    var appVersion = 0.0

    @SerializedName("operationType")
    var operationType: String? = ""
}
