package my.yes.myyes4g.webservices.response.ytlservice.autoreloadstatus

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.ko4

/**
 * Setters are private, so code outside this class can read these values but cannot assign them.
 */
class ResponseGetAutoReloadStatus : BaseResponse() {

    @ko4("autoReloadEnabled")
    var autoReloadEnabled = false
        private set

    @ko4("reloadDay")
    var reloadDay: Long = 0
        private set

    @ko4("reloadPlanName")
    var reloadPlanName: String? = null
        private set
}
