/*
 * Request body for a plan upgrade status check; each field is a non-null String defaulting to
 * empty, so Gson always writes all three keys.
 */
package my.yes.myyes4g.webservices.request.ytlservice.postpaidplanupgradestatus

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestPlanUpgradeStatus: BaseRequestYTLService() {

    @SerializedName(value = "currentPlanName")
    var currentPlanName = ""

    @SerializedName(value = "targetPlanName")
    var targetPlanName = ""

    @SerializedName(value = "appVersion")
    var appVersion = ""
}
