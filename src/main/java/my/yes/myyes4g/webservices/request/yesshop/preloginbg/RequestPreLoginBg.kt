package my.yes.myyes4g.webservices.request.yesshop.preloginbg

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import unnamed.JsonKey

class RequestPreLoginBg :
    BaseRequestYesShop() {

    /**
     * locale is sent as given; empty unless the caller sets it.
     */
    @JsonKey("locale")
    var locale: String = ""
}
