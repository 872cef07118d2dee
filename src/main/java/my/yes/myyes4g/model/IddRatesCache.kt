/*
 * Sugar ORM record keeping rate details as one string, empty by default.
 */
package my.yes.myyes4g.model

import com.orm.SugarRecord

class IddRatesCache : SugarRecord() {
    var rateDetails : String = ""
}
