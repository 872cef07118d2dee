/*
 * Request body for fetching roaming details, built on the shared YTL service request.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getroamingdetails

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetRoamingDetails : BaseRequestYTLService() {

    /**
     * Fixed at 1.0 and private, yet Gson still serializes the field.
     */
    @SerializedName("appVersion")
    private val appVersion: String = "1.0"

}
