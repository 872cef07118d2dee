/*
 * Gson model for a roaming pass list reply: the BaseResponse fields plus a string-keyed map of
 * PreBookRoamingPassDetails lists and a timestamp kept as a string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getroamingpasseslist

import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import com.google.gson.annotations.SerializedName

class ResponseGetRoamingPassList : BaseResponse() {

    @SerializedName("prebookingRoamingPassList")
    var prebookingRoamingPassList: Map<String, List<PreBookRoamingPassDetails>>? = null

    @SerializedName("currentTimestamp")
    var currentTimestamp: String? = ""
}
