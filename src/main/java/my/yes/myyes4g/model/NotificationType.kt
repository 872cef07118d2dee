/*
 * Holds a notification message and a deep-link flag; both start unset.
 */
package my.yes.myyes4g.model

class NotificationType{

    var message:String? = null
    var isDeepLinkType:Boolean = false

    constructor(){

    }


}
