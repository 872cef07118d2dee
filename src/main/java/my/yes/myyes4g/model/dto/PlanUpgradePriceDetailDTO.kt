/*
 * Mutable holder for plan upgrade price request fields: part number lists, account and plan codes,
 * and two flags. All of them are null until set.
 */
package my.yes.myyes4g.model.dto

class PlanUpgradePriceDetailDTO {
    var accessoriesPartNo: List<String>? = null
    var accountType: String? = null
    var devicePartNo: List<String>? = null
    var msisdn: String? = null
    var reContractFlow: Boolean? = null
    var targetProductCode: String? = null
    var targetSubsPlanCode: String? = null
    var withYesBalance: Boolean? = null
}
