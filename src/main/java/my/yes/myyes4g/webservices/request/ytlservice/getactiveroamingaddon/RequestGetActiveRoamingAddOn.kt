/*
 * Gson serializes this request body, adding appVersion and categoryName to the fields inherited
 * from BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getactiveroamingaddon

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetActiveRoamingAddOn : BaseRequestYTLService() {
    @SerializedName("appVersion")
    var appVersion = ""

    /**
     * An unset value is sent as an empty string, not omitted.
     */
    @SerializedName("categoryName")
    var categoryName = ""
}
