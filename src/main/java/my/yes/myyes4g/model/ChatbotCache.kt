/*
 * Sugar ORM record holding a yesID, a last sync time and cached details, all strings.
 */
package my.yes.myyes4g.model

import com.orm.SugarRecord

class ChatbotCache : SugarRecord() {
    var yesID : String = ""
    var lastSyncTime : String = ""
    var cacheDetails : String = ""
}
