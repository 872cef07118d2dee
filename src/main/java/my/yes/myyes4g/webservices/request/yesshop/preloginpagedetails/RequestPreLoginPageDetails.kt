package my.yes.myyes4g.webservices.request.yesshop.preloginpagedetails

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import unnamed.JsonKey

/**
 * Same body as RequestPreLoginBg: base fields plus locale only.
 */
class RequestPreLoginPageDetails :
    BaseRequestYesShop() {

    @JsonKey("locale")
    var locale: String = ""
}
