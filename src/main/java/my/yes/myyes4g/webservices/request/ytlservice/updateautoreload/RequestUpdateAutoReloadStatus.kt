/*
 * JSON body for changing automatic reload settings. Gson writes each property under its annotated
 * key, along with the inherited base request fields.
 */
package my.yes.myyes4g.webservices.request.ytlservice.updateautoreload

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

class RequestUpdateAutoReloadStatus: BaseRequestYTLService() {

    @SerializedName("enableAutoReload")
    var enableAutoReload: String? = null

    @SerializedName("reloadAmount")
    var reloadAmount: String? = null

    /**
     * Unlike the other fields, this is a non-null Long, so it is always sent as a number, and as 0
     * when it was never set.
     */
    @SerializedName("reloadDay")
    var reloadDay = 0L

    @SerializedName("reloadPlanName")
    var reloadPlanName: String? = null

    @SerializedName("sourceAccountNumber")
    var sourceAccountNumber: String? = null

}
