package my.yes.myyes4g.webservices.request.ytlservice.cancelroamingpass

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

/** The active roaming pass screen's unsubscribe: the pass in use by its add-on name. */
class RequestCancelRoamingPass : BaseRequestYTLService() {

    @SerializedName("addonName")
    var addonName: String? = ""
}
