/*
 * Extends BaseRequestYTLService with a fixed app version.
 */
package my.yes.myyes4g.webservices.request.ytlservice.dashboard

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetDashboardDetails : BaseRequestYTLService() {
    /**
     * Private and immutable, so every request sends appVersion "1.0"; Gson reads private fields by
     * reflection.
     */
    @SerializedName("appVersion")
    private val appVersion = "1.0"
}
