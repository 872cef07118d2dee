/*
 * SugarRecord row that stores a string of menu details for one yesID.
 */
package my.yes.myyes4g.model

import com.orm.SugarRecord

class QuickAccessMenuCache : SugarRecord() {
    var yesID: String = ""
    var menuDetails: String = ""
}
