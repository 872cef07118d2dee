package my.yes.myyes4g.webservices.response.yesshop.addonlist

import unnamed.ko4

class ResponseAddOnList() {

    /**
     * addonList starts as null, not as an empty list, until set.
     */
    @ko4("data")
    var addonList: List<AddonDetails>? = null
}
