package my.yes.myyes4g.webservices.response.ytlservice.getroamingpasseslist

import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import unnamed.ko4

class ResponseGetRoamingPassList : BaseResponse() {

    /**
     * Stays null unless set; each map key holds its own list of pass details.
     */
    @ko4("prebookingRoamingPassList")
    var prebookingRoamingPassList: Map<String, List<PreBookRoamingPassDetails>>? = null

    @ko4("currentTimestamp")
    var currentTimestamp: String? = ""
}
