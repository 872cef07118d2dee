package my.yes.myyes4g.webservices.request.ytlservice.getpricedetailswitheligiblecheck

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

/**
 * All fields start null except appVersion, which starts as an empty string and cannot be null.
 */
class RequestGetPriceDetailsWithEligibleCheck: BaseRequestYTLService() {

    @ko4("accountType")
    var accountType: String?= null

    @ko4("beforeLogin")
    var beforeLogin: Boolean?= null

    /**
     * This nested object stays null unless built and assigned.
     */
    @ko4("purchaseAttributes")
    var purchaseAttributes: PurchaseAttributes?= null

    @ko4("purchaseType")
    var purchaseType: String?= null

    @ko4("receiverMsisdn")
    var receiverMsisdn: String?= null

    @ko4("reContractFlow")
    var reContractFlow: Boolean?= null

    @ko4("sourceMsisdn")
    var sourceMsisdn: String?= null

    @ko4("withYesBalance")
    var withYesBalance: Boolean?= null

    @ko4("appVersion")
    var appVersion: String = ""
}
