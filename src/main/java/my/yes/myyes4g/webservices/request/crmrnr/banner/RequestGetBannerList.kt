package my.yes.myyes4g.webservices.request.crmrnr.banner

import my.yes.myyes4g.webservices.request.crmrnr.BaseRequestVoucherRewards

import unnamed.ko4

class RequestGetBannerList: BaseRequestVoucherRewards() {
    @ko4("yes_id")
    var yesId: String? = ""

    @ko4("plan_name")
    var planName: String? = ""

    @ko4("account_type")
    var accountType: String? = ""

    /**
     * Page size is a string, not a number; other list requests also default to "100".
     */
    @ko4("per_page")
    var perPage: String? = "100"

    @ko4("banner_type")
    var bannerType: String? = ""

}
