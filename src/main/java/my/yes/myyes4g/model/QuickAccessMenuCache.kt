package my.yes.myyes4g.model

import unnamed.q15

/**
 * Both fields default to "" rather than null, so reads never need a null check.
 */
class QuickAccessMenuCache : q15() {
    var yesID: String = ""
    var menuDetails: String = ""
}
