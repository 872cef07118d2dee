/*
 * Gson-mapped request body extending BaseRequestYTLService for a price lookup with eligibility
 * check, carrying source and receiver numbers and nested PurchaseAttributes.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getpricedetailswitheligiblecheck

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestGetPriceDetailsWithEligibleCheck: BaseRequestYTLService() {

    @SerializedName("accountType")
    var accountType: String?= null

    /**
     * Every field except appVersion defaults to null, which keeps an unset flag distinct from
     * false.
     */
    @SerializedName("beforeLogin")
    var beforeLogin: Boolean?= null

    /**
     * This stays null until the caller attaches a PurchaseAttributes instance.
     */
    @SerializedName("purchaseAttributes")
    var purchaseAttributes: PurchaseAttributes?= null

    @SerializedName("purchaseType")
    var purchaseType: String?= null

    @SerializedName("receiverMsisdn")
    var receiverMsisdn: String?= null

    @SerializedName("reContractFlow")
    var reContractFlow: Boolean?= null

    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String?= null

    @SerializedName("withYesBalance")
    var withYesBalance: Boolean?= null

    @SerializedName("appVersion")
    var appVersion: String = ""
}
