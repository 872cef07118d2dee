/*
 * Gson-mapped auto-reload status reply; setters are private so callers only read, while Gson fills
 * the fields by reflection, and reloadDay defaults to 0.
 */
package my.yes.myyes4g.webservices.response.ytlservice.autoreloadstatus

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseGetAutoReloadStatus : BaseResponse() {

    @SerializedName("autoReloadEnabled")
    var autoReloadEnabled = false
        private set

    @SerializedName("reloadDay")
    var reloadDay: Long = 0
        private set

    @SerializedName("reloadPlanName")
    var reloadPlanName: String? = null
        private set
}
