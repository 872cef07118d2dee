package my.yes.myyes4g.webservices.request.yesshop.broadbandlist

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import unnamed.JsonKey

class RequestGetBroadbandListByPartNo :
    BaseRequestYesShop() {

    @JsonKey("targetPartNoList")
    var targetPartNoList: List<String?>? = null

    /**
     * Fixed page size of 5000; callers cannot change it.
     */
    @JsonKey("per_page")
    private val perPage: String = "5000"
}
