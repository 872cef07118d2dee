package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.repository.ApiCallback2
import my.yes.myyes4g.repository.ApiCallback3
import my.yes.myyes4g.repository.ApiResponseCallback
import my.yes.myyes4g.repository.ApiResponseCallback2
import my.yes.myyes4g.repository.ApiResponseCallback3
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.repository.ChangePasswordCallback
import my.yes.myyes4g.repository.MsisdnCallback
import my.yes.myyes4g.repository.RepositoryCallback
import my.yes.myyes4g.repository.ResponseCallback
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import my.yes.myyes4g.webservices.request.ytlservice.buyroamingpass.BuyRoamingContentData
import my.yes.myyes4g.webservices.request.ytlservice.buyroamingpass.RequestBuyRoamingPass
import my.yes.myyes4g.webservices.request.ytlservice.cancelprebookedpass.RequestCancelPreBookedPass
import my.yes.myyes4g.webservices.request.ytlservice.changepassword.ContentDataChangePassword
import my.yes.myyes4g.webservices.request.ytlservice.changepassword.RequestChangePassword
import my.yes.myyes4g.webservices.request.ytlservice.changeprebookedroamingpass.RequestChangePreBookedRoamingPassDate
import my.yes.myyes4g.webservices.request.ytlservice.checkaddonpurchase.RequestCheckAlreadyPurchasedAddOn
import my.yes.myyes4g.webservices.request.ytlservice.creditcard.RequestGetCreditCard
import my.yes.myyes4g.webservices.request.ytlservice.getroamingdetails.RequestGetRoamingDetails
import my.yes.myyes4g.webservices.request.ytlservice.getroamingpasseslist.RequestGetRoamingPassesList
import my.yes.myyes4g.webservices.request.ytlservice.getsupplementaryplanlist.RequestGetSupplementaryPlanList
import my.yes.myyes4g.webservices.request.ytlservice.gettargetbundleplanconversionlist.RequestGetTargetBundlePlanConversionList
import my.yes.myyes4g.webservices.request.ytlservice.gettargetconversionplanlistdetails.RequestGetTargetConversionPlanListDetails
import my.yes.myyes4g.webservices.request.ytlservice.personalinfo.RequestBillingInfo
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithrewardbalance.ContentDataForAddonPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithrewardbalance.RequestAddonPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.rmwalletlist.RequestGetRMEwalletList

// YTL service repository: builds and sends YTL API requests for roaming passes,
// add-ons, plan conversions, billing info, supplementary plans, e-wallets,
// credit cards, security IDs and password changes.
class YtlServiceRepository(
    private val sessionManager: SessionManager
) : BaseRepository() {
    /**
     * Buys a roaming pass for the current account. The pass name and offer code travel only in the
     * encrypted contentData.
     */
    fun r(
        allowance: String,
        offerCode: String,
        callback: ResponseCallbackAdapter2
    ) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestBuyRoamingPass()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.getCurrentAccount().msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        // appVersion is the fixed string "1.0" for these YTL requests, not a value read at
        // runtime.
        request.appVersion = "1.0"
        request.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        val info = BuyRoamingContentData()
        info.roamingPassName = allowance
        info.addonOfferCode = offerCode

        //request content data add encryption here
        MyYes4G.instance.gson.toJson(info)
        // The JSON of BuyRoamingContentData is encrypted with the stored "message_key", and only
        // that ciphertext is sent. Renaming its fields changes the payload the server decrypts.
        val contentData_str = MyYes4G.instance.gson.toJson(info)
        request.contentData =
            CryptoHelper.encrypt(
                contentData_str,
                PrefUtils.readString(MyYes4G.instance, "message_key")
            )
        // allowance and offerCode are handed to the callback together with this repository.
        api.buyRoamingPass(request).enqueue(ApiResponseCallback(this, callback,allowance, offerCode,
            1
        ))
    }

    /**
     * Cancels a pre-booked roaming pass identified by its customer order number.
     */
    fun s(
        act: String,
        billRefNo: String,
        callback: CancelPreBookedPassCallback
    ) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestCancelPreBookedPass()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.getCurrentAccount().msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        request.appVersion = "1.0"
        // The order number sent is act. billRefNo is not put into the request and only reaches the
        // callback.
        request.custOrderNo = act
        request.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        api.cancelPreBookedRoamingPass(request)
            .enqueue(ApiResponseCallback(this, callback,act, billRefNo,
                2
            ))
    }

    fun r0(
        msisdn: String,
        callback : ResultCallback
    ){
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestGetCreditCard()
        request.requestId = generateRequestId()
        // Uses the msisdn argument, not the session account, so cards can be requested for any
        // number the caller passes.
        request.msisdn = msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        api.getSavedCreditCard(request).enqueue(MsisdnCallback(6, callback, this, msisdn))
    }

    fun s0(
        callback : ResponseCallbackAdapter
    ){
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = BaseRequestYTLService()
        request.requestId = generateRequestId()
        // The security ID lookup sends the stored "yesid" as msisdn, not the current account's
        // msisdn.
        request.msisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        api.getSecurityID(request).enqueue(RepositoryCallback(13, this, callback))
    }

    fun u0(msisdn: String, isMsisdnChange:Boolean?, filterFetchListener: FilterFetchListener){
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestGetTargetBundlePlanConversionList()
        request.requestId = generateRequestId()
        request.msisdn = msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        request.appVersion = "1.0"
        // isMsisdnChange is passed through as is, so a null argument leaves reContractFlow null.
        request.reContractFlow = isMsisdnChange
        api.getTargetBundlePlanConversionList(request).enqueue(ApiResponseCallback(this, filterFetchListener, msisdn, isMsisdnChange, 4))
    }

    fun u(
        observable4: String,
        obj : String,
        observable: String,
        observable2: String,
        observable3: String,
        callback : PreBookRoamingCallback
    ){
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestChangePreBookedRoamingPassDate()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.getCurrentAccount().msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        request.appVersion = "1.0"
        // Argument mapping: obj is the order number, observable the add-on name, observable2 and
        // observable3 the start and end dates, and observable4 the offer code.
        request.custOrderNo = obj
        request.roamingPassaddOnName = observable
        request.serviceStartDate = observable2
        request.serviceEndDate = observable3
        request.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        request.addonOfferCode = observable4
        // All five string arguments are handed to the callback along with this repository.
        api.changePreBookedRoamingPassDate(request).enqueue(ApiCallback2(this,callback,observable4, obj, observable, observable2, observable3, 1))
    }

    /**
     * Sends a password change for the stored "yesid". The passwords are carried only inside the
     * encrypted content data.
     */
    fun t(
        addOrReplace: Boolean,
        newPassword: String,
        oldPassword: String,
        callback: ResponseCallbackAdapter
    ) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val contentDataChangePassword = ContentDataChangePassword()
        // Here msisdn comes from the stored "yesid" preference, not from the current account in
        // sessionManager.
        contentDataChangePassword.msisdn = PrefUtils.readString(MyYes4G.instance,
            "yesid"
        )
        contentDataChangePassword.requestId = generateRequestId()
        contentDataChangePassword.newPassword = newPassword
        contentDataChangePassword.source = "MSELFCARE"
        contentDataChangePassword.authenticationType = PrefUtils.readString(MyYes4G.instance,
            "authentication_type")
        when (addOrReplace) {
            // When addOrReplace is true, oldPassword is set to the literal four-character string
            // "null", not a JSON null. Otherwise the caller's oldPassword is sent.
            true -> contentDataChangePassword.oldPassword = "null"
            else -> contentDataChangePassword.oldPassword = oldPassword
        }

        val request = RequestChangePassword()
        // The outer request gets its own generateRequestId() call rather than reusing the id
        // already put into the content data.
        request.requestId = generateRequestId()
        request.msisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        // Both passwords sit only inside contentData, which is serialized with gson and then
        // encrypted with the stored "message_key". They are not copied onto the outer request
        // fields.
        val contentDataStr = MyYes4G.instance.gson.toJson(contentDataChangePassword)
        request.contentData =
            CryptoHelper.encrypt(
                contentDataStr,
                PrefUtils.readString(MyYes4G.instance,
                    "message_key"
                )
            )

        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        api.changePassword(request).enqueue(ChangePasswordCallback(this, callback,  addOrReplace, newPassword, oldPassword))
    }

    fun v(
        msisdn: String,
        observable: String,
        callback : ResultCallback
    ){
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestCheckAlreadyPurchasedAddOn()
        request.requestId = generateRequestId()
        request.msisdn = msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        // observable is sent as the add-on name being checked.
        request.addOnName = observable
        request.appVersion = "1.0"
        api.checkAlreadyPurchasedAddOn(request).enqueue(ApiResponseCallback2(0, callback,this,msisdn, observable))
    }

    fun v0(
        msisdn: String,
        observable: String,
        callbackAdapter : List<String>,
        observable2: Boolean?,
        callback : ResultCallback
    ){
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestGetTargetConversionPlanListDetails()
        request.requestId = generateRequestId()
        request.msisdn = msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        request.appVersion = "1.0"
        // observable is sent as partNumber, callbackAdapter as the list of agreement plan codes,
        // and observable2 as the re-contract flag.
        request.partNumber = observable
        request.agreementPlanCode = callbackAdapter
        request.reContractFlow = observable2
        // The full argument set, including the list and the nullable flag, goes to the callback.
        api.getTargetConversionPlanListDetails(request).enqueue(ApiResponseCallback3(this,callback, msisdn, observable, callbackAdapter, observable2, 2))
    }

    fun p(
        addonName: String?,
        bool: Boolean?,
        obj: String?,
        obj2: String?,
        obj3: String?,
        callback : ResultCallback
    ) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestAddonPurchaseUsingRewards()
        request.requestId = generateRequestId()
        request.locale = locale
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        // Security type and id come from stored preferences, not from the current account.
        request.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        request.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        request.msisdn = sessionManager.getCurrentAccount().msisdn
        // The service account number comes from the current account, alongside its msisdn.
        request.serviceAccountNo = sessionManager.getCurrentAccount().accountNumber
        request.appVersion = "1.0"
        request.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        val info = ContentDataForAddonPurchaseUsingRewards()
        info.addonName = addonName
        // bool is sent as the roaming add-on flag, obj as the roaming pass name, obj2 as the
        // amount and obj3 as the offer code. All are nullable and sent as given.
        info.roamingAddOnPurchase = bool
        info.roamingPassName = obj
        info.addonAmount = obj2
        info.addonOfferCode = obj3

        //request content data add encryption here
        MyYes4G.instance.gson.toJson(info)
        // Same scheme as the roaming pass purchase: the content data JSON is encrypted with
        // "message_key" and sent as contentData.
        val contentData_str = MyYes4G.instance.gson.toJson(info)
        request.contentData =
            CryptoHelper.encrypt(
                contentData_str,
                PrefUtils.readString(MyYes4G.instance, "message_key")
            )
        api.purchaseAddonWithRewardsBalance(request)
            .enqueue(ApiCallback2(callback,this,bool, addonName, obj, obj2, obj3))
    }

    fun p0(callback : ResultCallback) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestGetRoamingDetails()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.getCurrentAccount().msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        api.getRoamingDetails(request).enqueue(ResponseCallback(6, callback, this))
    }

    fun o0(callback : ResultCallback) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestGetRMEwalletList()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.getCurrentAccount().msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        request.appVersion = "1.0"
        // Precondition: callback must also be a BillingUpdateCallback. Otherwise the cast throws
        // ClassCastException after the request is built but before anything is enqueued.
        api.getRmEWalletList(request).enqueue(RepositoryCallback(12, this, callback as BillingUpdateCallback))
    }

    fun t0(callback : BillingUpdateCallback) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestGetSupplementaryPlanList()
        request.requestId = generateRequestId()
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        request.appVersion = "1.0"
        request.msisdn = sessionManager.getCurrentAccount().msisdn
        request.planName = PrefUtils.readString(MyYes4G.instance, "plan_name")
        // The plan type is the account type uppercased. A null account type stays null through
        // ?.uppercase().
        request.planType = sessionManager.getCurrentAccount().accountType?.uppercase()
        request.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        request.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        // The product code sent is the current account's agreementPlanCode.
        request.productCode = sessionManager.getCurrentAccount().agreementPlanCode
        api.getSupplementaryPlanList(request).enqueue(RepositoryCallback(14, this, callback))
    }

    /**
     * All three nullable arguments go into the request unchanged and are also handed to the
     * callback.
     */
    fun q0(addonOfferCode: String?, str: String?, epochExpiryDateTime: String?, listener: NotificationParams) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestGetRoamingPassesList()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.getCurrentAccount().msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        request.appVersion = "1.0"
        request.activeRoamingPassName = str
        request.epochExpiryDateTime = epochExpiryDateTime
        request.addonOfferCode = addonOfferCode
        api.getRoamingPassesList(request).enqueue(ApiCallback3(this, listener, addonOfferCode, str, epochExpiryDateTime, 3))
    }

    fun q(callback : ResultCallback) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestBillingInfo()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.getCurrentAccount().msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        // The account type is sent as stored, without the uppercasing applied to planType in t0.
        request.accountType = sessionManager.getCurrentAccount().accountType
        api.getBillingInfo(request).enqueue(ResponseCallback(0, callback, this))
    }
}
