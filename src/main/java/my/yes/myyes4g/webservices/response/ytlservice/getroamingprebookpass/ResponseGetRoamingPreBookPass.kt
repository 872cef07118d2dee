package my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.ko4

class ResponseGetRoamingPreBookPass : BaseResponse() {

    /**
     * A Long defaulting to 0, so an absent deposit reads as zero, not null.
     */
    @ko4("depositAmount")
    var depositAmount: Long = 0

    @ko4("depositRequired")
    var depositRequired: Boolean = false


    @ko4("prebookingRoamingPassList")
    var prebookingRoamingPassList: Map<String, List<PreBookRoamingPassDetails>>? = null

    @ko4("currentTimestamp")
    var currentTimestamp: String? = ""
}
