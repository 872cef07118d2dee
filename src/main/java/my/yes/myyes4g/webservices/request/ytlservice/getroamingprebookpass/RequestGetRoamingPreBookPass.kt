/*
 * Request body for pre-booking roaming passes, scoped by a category name.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getroamingprebookpass

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetRoamingPreBookPass : BaseRequestYTLService() {

    /**
     * Starts as null, unlike appVersion, which defaults to an empty string.
     */
    @SerializedName("categoryName")
    var categoryName: String? = null

    @SerializedName("appVersion")
    var appVersion: String = ""

}
