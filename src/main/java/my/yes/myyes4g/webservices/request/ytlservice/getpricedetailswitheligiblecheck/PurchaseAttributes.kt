package my.yes.myyes4g.webservices.request.ytlservice.getpricedetailswitheligiblecheck

import unnamed.ko4

/**
 * Every field is nullable and starts null until assigned.
 */
class PurchaseAttributes {

    @ko4("accessoriesPartNo")
    var accessoriesPartNo: List<String>?= null

    @ko4("devicePartNo")
    var devicePartNo: List<String>?= null

    /**
     * This nullable Boolean has three states: true, false or unset.
     */
    @ko4("eSim")
    var eSim: Boolean?= null

    @ko4("enableAutoRenew")
    var enableAutoRenew: String?= null

    @ko4("offerCode")
    var offerCode: String?= null

    @ko4("targetProductCode")
    var targetProductCode: String?= null

    @ko4("targetSubsPlanCode")
    var targetSubsPlanCode: String?= null

}
