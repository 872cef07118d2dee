/*
 * Mutable holder for add-on price request fields. Every field starts null until it is set.
 */
package my.yes.myyes4g.model.dto

class AddonPriceDetailDTO {

    var accountType:String?=null
     var enableAutoRenew: String?=null
     var msisdn: String?=null
     var offerCode: String?=null
     var withYesBalance: Boolean?=null
}
