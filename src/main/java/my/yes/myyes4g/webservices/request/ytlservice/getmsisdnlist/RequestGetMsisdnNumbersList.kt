/*
 * Gson-mapped request body extending BaseRequestYTLService that carries MSISDN search criteria as
 * nullable strings, plus two flags.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getmsisdnlist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestGetMsisdnNumbersList: BaseRequestYTLService() {

    @SerializedName("planType")
    var planType: String? = ""

    /**
     * The count is held as a string, so it goes out as a JSON string, not a number.
     */
    @SerializedName("numberOfMsisdnCount")
    var numberOfMsisdnCount: String? = ""

    @SerializedName("bundleId")
    var bundleId: String? = ""

    @SerializedName("searchNumber")
    var searchNumber: String? = ""

    @SerializedName("appVersion")
    var appVersion: String? = ""

    /**
     * Both flags are non-null and default to false, so each is always set to true or false.
     */
    @SerializedName("mnp")
    var mnp: Boolean = false

    @SerializedName("zoomPlan")
    var zoomPlan: Boolean = false
}
