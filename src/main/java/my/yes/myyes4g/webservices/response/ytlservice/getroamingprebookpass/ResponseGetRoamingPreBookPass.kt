/*
 * Gson model for the pre-book pass reply: the BaseResponse fields, a deposit amount and flag, the
 * same string-keyed pass map, and a timestamp string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseGetRoamingPreBookPass : BaseResponse() {

    /**
     * As a Long defaulting to 0, a missing key reads as zero rather than null.
     */
    @SerializedName("depositAmount")
    var depositAmount: Long = 0

    @SerializedName("depositRequired")
    var depositRequired: Boolean = false


    @SerializedName("prebookingRoamingPassList")
    var prebookingRoamingPassList: Map<String, List<PreBookRoamingPassDetails>>? = null

    @SerializedName("currentTimestamp")
    var currentTimestamp: String? = ""
}
