package my.yes.myyes4g.webservices.request.ytlservice.createpurchaseorderwithsavedcard

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils

import unnamed.ko4

/**
 * Every field is nullable and starts null, except email, which the init block fills.
 */
class OrderDetailsSavedCard {

    @ko4("addonAmount")
    var addonAmount: String? = null

    @ko4("addonName")
    var addonName: String? = null

    @ko4("addonOfferCode")
    var addonOfferCode: String? = null

    @ko4("enableAutoBilling")
    var enableAutoBilling: Boolean? = null

    @ko4("increaseCreditLimitAmount")
    var increaseCreditLimitAmount: Double? = null

    @ko4("lastGeneratedBillAmount")
    var lastGeneratedBillAmount: String? = null

    @ko4("otherAmount")
    var otherAmount: String? = null

    @ko4("paymentToReceiver")
    var paymentToReceiver: Boolean? = null

    @ko4("planConversionTxnOrderID")
    var planConversionTxnOrderID: String? = null

    @ko4("reloadAmount")
    var reloadAmount: String? = null

    @ko4("reloadDay")
    var reloadDay: Long? = null

    @ko4("reloadName")
    var reloadName: String? = null

    @ko4("subscribeAutoReload")
    var subscribeAutoReload: Boolean? = null

    @ko4("subscribeAutoRenewal")
    var subscribeAutoRenewal: Boolean? = null

    @ko4("totalOutstandingAmount")
    var totalOutstandingAmount: String? = null

    @ko4("unbilledAmount")
    var unbilledAmount: String? = null

    @ko4("email")
    private var email: String? = null

    /**
     * Email is read from preferences once, when the object is built, so later changes to the
     * stored email do not reach an existing instance. The !! throws if MyYes4G.instance is still
     * null.
     */
    init {
        email = PrefUtils.readString(MyYes4G.instance!!, "customer_email")
    }

}
