package my.yes.myyes4g.webservices.response.crmrnr.banner

import unnamed.JsonKey

class ResponseGetBannerList {
    /**
     * Null by default, so callers must handle a response without a banner list.
     */
    @field:JsonKey("data")
    var bannersList: List<BannersDetails>? = null
}
