/*
 * Gson request body for a postpaid plan upgrade list call that adds package name, amount due and
 * app version to the fields inherited from BaseRequestYTLService, each starting as an empty
 * string.
 */
package my.yes.myyes4g.webservices.request.ytlservice.postpaidplanupgrade

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

class RequestPostpaidPlanUpgradeList : BaseRequestYTLService() {

    @Expose
    @SerializedName("packageName")
    var packageName : String = ""

    @Expose
    @SerializedName("amountDue")
    var amountDue : String = ""

    @Expose
    @SerializedName("appVersion")
    var appVersion : String = ""
}
