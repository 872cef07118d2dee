/*
 * Request body for listing supplementary plans, identifying the subscriber by security id and type
 * alongside the plan name, plan type and product code.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getsupplementaryplanlist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetSupplementaryPlanList : BaseRequestYTLService() {

    @SerializedName("appVersion")
    var appVersion: String = ""

    @SerializedName("planName")
    var planName: String = ""

    /**
     * Only planType is nullable; every other field here is a non-null string defaulting to empty.
     */
    @SerializedName("planType")
    var planType: String? = ""

    @SerializedName("securityId")
    var securityId: String = ""

    @SerializedName("securityType")
    var securityType: String = ""

    @SerializedName("productCode")
    var productCode: String = ""

}
