/*
 * Holds reward info: an Int icon, a title, details and a list of sub-items.
 */
package my.yes.myyes4g.model

class MyRewardInfo(var iconId : Int, infoTitle : String, infoDetails : String, subInfo : ArrayList<String>) {
    var infoTitle = ""
    var infoDetails = ""
    var subInfo = ArrayList<String>()

    /**
     * Copies the plain constructor parameters into the properties; subInfo keeps the caller's list
     * object, not a copy.
     */
    init {
        this.infoTitle = infoTitle
        this.infoDetails = infoDetails
        this.subInfo = subInfo
    }
}
