/*
 * Mutable entry for one quick access menu, with its order position, tag and added or enabled
 * state.
 */
package my.yes.myyes4g.model

class QuickAccessMenu {
    var menuTAG: String? = ""
    var iconId = 0
    var shortTitle: String? = ""
    var bigTitle: String? = ""
    var menuDetails: String? = ""
    var menuOrderId = 0
    var isMenuAdded = false
    var isEnabled = false

    /**
     * Sets only order, tag and flags, so icon and titles keep their defaults.
     */
    constructor(orderId: Int, tag: String, isAdded: Boolean, isEnable: Boolean){
        menuOrderId = orderId
        menuTAG = tag
        isMenuAdded = isAdded
        isEnabled = isEnable
    }

    /**
     * Leaves every field at its default.
     */
    constructor(){

    }
}
