/*
 * Gson serializes this request body, adding appVersion and purchaseType to the fields inherited
 * from BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getRecurringPaymentChannel

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetRecurringPaymentChannel : BaseRequestYTLService() {
    @SerializedName("appVersion")
    var appVersion = ""

    /**
     * Non-null with an empty default, so an unset value goes out as "".
     */
    @SerializedName("purchaseType")
    var purchaseType = ""
}
