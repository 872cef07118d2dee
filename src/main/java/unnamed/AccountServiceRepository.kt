/*
 * Builds and sends the app's account-related service requests: auto-reload, auto-renewal and
 * auto-billing status, bills, roaming pass pre-booking, referral codes, cash-out, call forwarding,
 * eSIM email, SIM replacement, number porting resubmission and preferred language. Every method
 * takes the service API list from the application instance and creates a request object. It fills
 * the shared fields (a generated request id, the session id read from the "session_id" preference,
 * the locale), then its own fields, and enqueues the call with a callback object that wraps the
 * caller's ResultCallback and this repository. Most methods take the MSISDN from the session
 * manager's selected account at call time; getDashboardDetails and
 * simReplacementFulfilmentWithoutPayment take it as an argument, and resubmitMnp sets none. No
 * method returns a result; replies reach the caller only through the callback wrapper, which also
 * receives the method's inputs whenever the method has any.
 */
package unnamed

import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.repository.ApiCallback
import my.yes.myyes4g.repository.ApiCallback3
import my.yes.myyes4g.repository.ApiResponseCallback
import my.yes.myyes4g.repository.ApiResponseCallback3
import my.yes.myyes4g.repository.AutoBillingCallback
import my.yes.myyes4g.repository.AutoReloadCallback
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.repository.CashOutOtpCallbackAdapter
import my.yes.myyes4g.repository.GoWithYesNumberCallback
import my.yes.myyes4g.repository.RepositoryCallback
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import my.yes.myyes4g.webservices.request.ytlservice.autorenewal.RequestGetAutoRenewalStatus
import my.yes.myyes4g.webservices.request.ytlservice.billsummary.RequestGetGeneratedBills
import my.yes.myyes4g.webservices.request.ytlservice.dashboard.RequestGetDashboardDetails
import my.yes.myyes4g.webservices.request.ytlservice.getajakreferralcode.RequestGetAjakReferralCode
import my.yes.myyes4g.webservices.request.ytlservice.getcallforwardingdetails.RequestGetCallForwardDetails
import my.yes.myyes4g.webservices.request.ytlservice.getcashoutbanks.RequestGetCashOutBankList
import my.yes.myyes4g.webservices.request.ytlservice.resubmitmnp.RequestResubmitMnp
import my.yes.myyes4g.webservices.request.ytlservice.saveajakcustomreferralcode.RequestSaveAjakCustomReferralCode
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.BankDetailInfo
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.CashOutPaymentInfo
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.RequestSaveCashOutDetails
import my.yes.myyes4g.webservices.request.ytlservice.saveprebookroamingpass.RequestSavePreBookRoamingPassDetails
import my.yes.myyes4g.webservices.request.ytlservice.sendemailforesim.RequestSendEmailForESim
import my.yes.myyes4g.webservices.request.ytlservice.sendreminder.RequestSendReminder
import my.yes.myyes4g.webservices.request.ytlservice.simreplacementfulfilment.RequestSimReplacementFulfilmentWithoutPayment
import my.yes.myyes4g.webservices.request.ytlservice.updateautobilling.RequestUpdateAutoBillingStatus
import my.yes.myyes4g.webservices.request.ytlservice.updateautoreload.RequestUpdateAutoReloadStatus
import my.yes.myyes4g.webservices.request.ytlservice.updatepreferredlanguage.RequestPreferredLanguage
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails

class AccountServiceRepository : BaseRepository() {
    /**
     * Fetched once when the repository is created, but selectedAccount is read from it on every
     * call, so the account chosen at call time, not at construction, supplies the msisdn and
     * account number.
     */
    private val sessionManager: SessionManager = SessionManager.getInstance()

    /**
     * Sends only the common fields for the selected account and hands the reply to
     * CashOutOtpCallbackAdapter with 3; the same adapter class serves getAutoRenewalStatus (4),
     * getCallForwardDetails (5), getCashOutBankList (6) and getGeneratedBills (7), differing only
     * in that first number.
     */
    fun getAutoReloadStatus(
        callback: ResultCallback?
    ) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        // The plain base request type is enough here because nothing beyond the common fields is
        // sent.
        val request = BaseRequestYTLService()
        request.requestId = generateRequestId()
        request.locale = getLocale()
        request.sessionId = PrefUtils.readString(app, "session_id")
        request.msisdn = sessionManager.selectedAccount.msisdn
        val call = serviceApi.getAutoReloadStatus(request)
        call.enqueue(CashOutOtpCallbackAdapter(3, this, callback))
    }

    /**
     * Copies the roaming pass fields from item into the request; a null item leaves every one of
     * them null, while addOnCat still goes out as preBooked. sourceMsisdn comes from the "yesid"
     * preference, whereas msisdn comes from the selected account. Both addOnCat and item are
     * passed on to ApiResponseCallback.
     */
    fun savePreBookRoamingPassDetails(
        item: PreBookRoamingPassDetails?, addOnCat: String?,
        callback: ResultCallback?
    ) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val request = RequestSavePreBookRoamingPassDetails()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.sessionId = PrefUtils.readString(app, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        request.roamingPassAddonName = item?.roamingPass
        request.serviceStartDate = item?.serviceStartDate
        request.serviceEndDate = item?.serviceEndDate
        request.amount = item?.amount
        request.totalAmount = item?.totalAmount
        request.preBooked = addOnCat
        request.sourceMsisdn = PrefUtils.readString(app, "yesid")
        request.addonOfferCode = item?.addonOfferCode
        val call = serviceApi.savePreBookRoamingPassDetails(request)
        call.enqueue(ApiResponseCallback(this, callback, addOnCat, item))
    }

    /**
     * Same common fields as getAutoReloadStatus, built on RequestGetAutoRenewalStatus; the reply
     * goes to the shared adapter with 4.
     */
    fun getAutoRenewalStatus(callback: ResultCallback?) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val request = RequestGetAutoRenewalStatus()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.sessionId = PrefUtils.readString(app, "session_id")
        request.locale = getLocale()
        val call = serviceApi.getAutoRenewalStatus(request)
        call.enqueue(CashOutOtpCallbackAdapter(4, this, callback))
    }

    /**
     * The address is both placed in the request and passed to ApiCallback with 19;
     * saveAjakCustomReferralCode uses the same callback class with 18.
     */
    fun sendEmailForESim(
        email: String?,
        callback: ResultCallback?
    ) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val request = RequestSendEmailForESim()
        request.requestId = generateRequestId()
        request.sessionId = PrefUtils.readString(app, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        request.emailAddress = email
        request.msisdn = sessionManager.selectedAccount.msisdn
        val call = serviceApi.sendEmailForESim(request)
        call.enqueue(ApiCallback(this, callback, email, 19))
    }

    /**
     * Uses the base request type with no extra fields; the reply goes to RepositoryCallback with
     * 3, the class that getAjakReferralCode uses with 2.
     */
    fun getBillPaymentDetails(
        callback: ResultCallback?
    ) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val requestGetBillPayDetails =
            BaseRequestYTLService()
        requestGetBillPayDetails.requestId = generateRequestId()
        requestGetBillPayDetails.msisdn = sessionManager.selectedAccount.msisdn
        requestGetBillPayDetails.sessionId = PrefUtils.readString(app, "session_id")
        requestGetBillPayDetails.locale = getLocale()
        val call = serviceApi.getBillPaymentDetails(requestGetBillPayDetails)
        call.enqueue(RepositoryCallback(3, callback, this))
    }

    /**
     * refNo becomes yrrsReferralTxnNo and yesId becomes refereeYesId, the security type and id
     * come from preferences, and the service account number comes from the selected account. Both
     * inputs are passed on to ApiResponseCallback with 8.
     */
    fun sendReminder(
        refNo: String?, yesId: String?,
        callback: ResultCallback?
    ) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val request = RequestSendReminder()
        request.requestId = generateRequestId()
        request.sessionId = PrefUtils.readString(app, "session_id")
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.locale = getLocale()
        request.securityType = PrefUtils.readString(app, "security_type")
        request.securityId = PrefUtils.readString(app, "security_id")
        request.appVersion = "1.0"
        request.serviceAccountNo = sessionManager.selectedAccount.accountNumber
        request.yrrsReferralTxnNo = refNo
        request.refereeYesId = yesId
        val call = serviceApi.sendReminder(request)
        call.enqueue(ApiResponseCallback(this, callback, refNo, yesId, 8))
    }

    fun getCallForwardDetails(
        callback: ResultCallback?
    ) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val request = RequestGetCallForwardDetails()
        request.requestId = generateRequestId()
        request.sessionId = PrefUtils.readString(app, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        // The billing account number is read from the "plan_account_nember" preference rather than
        // from the selected account, so it reflects whatever was last stored under that exact key.
        request.billingAccountNumber = PrefUtils.readString(app, "plan_account_nember")
        request.msisdn = sessionManager.selectedAccount.msisdn
        val call = serviceApi.getCallForwardDetails(request)
        call.enqueue(CashOutOtpCallbackAdapter(5, this, callback))
    }

    /**
     * Uses the msisdn argument instead of the selected account, so a line other than the selected
     * one can be sent; sno becomes msOrderNumber. Both values go back to ApiResponseCallback with
     * 9.
     */
    fun simReplacementFulfilmentWithoutPayment(
        msisdn: String?,
        sno: String?,
        callback: ResultCallback?
    ) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val request = RequestSimReplacementFulfilmentWithoutPayment()
        request.requestId = generateRequestId()
        request.msisdn = msisdn
        request.sessionId = PrefUtils.readString(app, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        request.msOrderNumber = sno
        val call = serviceApi
            .simReplacementFulfilmentWithoutPayment(request)
        call.enqueue(ApiResponseCallback(this, callback, msisdn, sno, 9))
    }

    fun getCashOutBankList(callback: ResultCallback?) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val requestGetCashOutBankList =
            RequestGetCashOutBankList()
        requestGetCashOutBankList.requestId = generateRequestId()
        requestGetCashOutBankList.sessionId = PrefUtils.readString(app, "session_id")
        requestGetCashOutBankList.msisdn = sessionManager.selectedAccount.msisdn
        requestGetCashOutBankList.locale = getLocale()
        // Set as the number 1.0, not the string "1.0" that most other request types here take;
        // saveCashOutDetails does the same.
        requestGetCashOutBankList.appVersion = 1.0
        val call = serviceApi.getCashOutBankList(requestGetCashOutBankList)
        call.enqueue(CashOutOtpCallbackAdapter(6, this, callback))
    }

    fun updateAutoBillingStatus(
        autoBillingEnable: Boolean,
        callback: ResultCallback?
    ) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val request = RequestUpdateAutoBillingStatus()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.sessionId = PrefUtils.readString(app, "session_id")
        request.locale = getLocale()
        // Maps the flag to "YES" or "NO"; for example, true sends "YES". AutoBillingCallback
        // receives the original Boolean, not the string.
        if (autoBillingEnable) {
            request.enableAutoBilling = "YES"
        } else {
            request.enableAutoBilling = "NO"
        }
        // Comes from the same "plan_account_nember" preference used by getCallForwardDetails and
        // updateAutoReloadStatus.
        request.sourceAccountNumber = PrefUtils.readString(app, "plan_account_nember")
        val call = serviceApi.updateAutoBillingStatus(request)
        call.enqueue(AutoBillingCallback(callback, this, autoBillingEnable))
    }

    fun getDashboardDetails(
        msisdn: String?,
        callback: ResultCallback?
    ) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val requestGetDashboardDetails =
            RequestGetDashboardDetails()
        requestGetDashboardDetails.requestId = generateRequestId()
        // Uses the msisdn argument, which may be null, instead of the selected account; the same
        // value goes to ApiResponseCallback3 with 2, while updatePreferredLanguage uses that class
        // with 1.
        requestGetDashboardDetails.msisdn = msisdn
        requestGetDashboardDetails.sessionId = PrefUtils.readString(app, "session_id")
        requestGetDashboardDetails.locale = getLocale()
        val call = serviceApi.getDashboardDetails(requestGetDashboardDetails)
        call.enqueue(ApiResponseCallback3(2, callback, this, msisdn))
    }

    /**
     * reloadDate is sent unchanged as reloadDay, and the flag becomes "YES" or "NO" as in
     * updateAutoBillingStatus. Every input, including the original Boolean, is passed to
     * AutoReloadCallback in that constructor's own order, which differs from this method's order.
     * planName and amount are both strings, so swapping them there would still compile.
     */
    fun updateAutoReloadStatus(
        enableAutoReload: Boolean,
        reloadDate: Long,
        planName: String,
        amount: String?,
        autoReloadCallback: ResultCallback?
    ) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val request = RequestUpdateAutoReloadStatus()
        request.requestId = generateRequestId()
        request.locale = getLocale()
        request.sessionId = PrefUtils.readString(app, "session_id")
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.enableAutoReload = if (enableAutoReload) "YES" else "NO"
        request.reloadDay = reloadDate
        request.reloadPlanName = planName
        request.reloadAmount = amount
        request.sourceAccountNumber = PrefUtils.readString(app, "plan_account_nember")
        val call = serviceApi.updateAutoReloadStatus(request)
        call.enqueue(AutoReloadCallback(reloadDate, autoReloadCallback, this, planName, amount, enableAutoReload))
    }

    fun getGeneratedBills(
        callback: ResultCallback?
    ) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val request = RequestGetGeneratedBills()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.sessionId = PrefUtils.readString(app, "session_id")
        request.locale = getLocale()
        // Upper-cases with Locale.ROOT so the result does not depend on the device language; for
        // example, "prepaid" becomes "PREPAID". A null accountType leaves planType null through
        // the safe call.
        request.planType = sessionManager.selectedAccount.accountType?.uppercase(Locale.ROOT)
        val call = serviceApi.getGeneratedBills(request)
        call.enqueue(CashOutOtpCallbackAdapter(7, this, callback))
    }

    /**
     * Sets no msisdn; besides the common fields, the request carries only the old reference id and
     * the bundle flag, and both are also given to ApiResponseCallback with 6.
     */
    fun resubmitMnp(oldRefId: String?, bundlePlan: Boolean?, callback: ResultCallback?) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val request = RequestResubmitMnp()
        request.requestId = generateRequestId()
        request.sessionId = PrefUtils.readString(app, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        request.oldReferenceId = oldRefId
        request.bundlePlan = bundlePlan
        val call = serviceApi.resubmitMnp(request)
        // The handler passed in is expected to also implement GoWithYesNumberCallback
        call.enqueue(ApiResponseCallback(this, callback as ResultCallback?, oldRefId, bundlePlan, 6))
    }

    /**
     * Requests the referral code for the selected account; the reply goes to RepositoryCallback
     * with 2.
     */
    fun getAjakReferralCode(callback: ResultCallback?) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val requestGetAjakReferralCode =
            RequestGetAjakReferralCode()
        requestGetAjakReferralCode.requestId = generateRequestId()
        requestGetAjakReferralCode.msisdn = sessionManager.selectedAccount.msisdn
        requestGetAjakReferralCode.sessionId = PrefUtils.readString(app, "session_id")
        requestGetAjakReferralCode.locale = getLocale()
        requestGetAjakReferralCode.appVersion = "1.0"
        val call = serviceApi.getAjakReferralCode(requestGetAjakReferralCode)
        call.enqueue(RepositoryCallback(2, callback, this))
    }

    /**
     * The chosen code is sent as customReferralCode and is also handed to ApiCallback with 18.
     */
    fun saveAjakCustomReferralCode(referralCode: String?, callback: ResultCallback?) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val requestSaveAjakCustomReferralCode =
            RequestSaveAjakCustomReferralCode()
        requestSaveAjakCustomReferralCode.requestId = generateRequestId()
        requestSaveAjakCustomReferralCode.msisdn = sessionManager.selectedAccount.msisdn
        requestSaveAjakCustomReferralCode.sessionId = PrefUtils.readString(app, "session_id")
        requestSaveAjakCustomReferralCode.locale = getLocale()
        requestSaveAjakCustomReferralCode.appVersion =
            "1.0"
        requestSaveAjakCustomReferralCode.customReferralCode = referralCode
        val call = serviceApi.saveAjakCustomReferralCode(requestSaveAjakCustomReferralCode)
        call.enqueue(ApiCallback(this, callback, referralCode, 18))
    }

    fun updatePreferredLanguage(
        languageCode: String?,
        callback: ResultCallback?
    ) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val requestPreferredLanguage =
            RequestPreferredLanguage()
        requestPreferredLanguage.requestId = generateRequestId()
        requestPreferredLanguage.sessionId = PrefUtils.readString(app, "session_id")
        requestPreferredLanguage.locale = getLocale()
        // Derives the code from the current locale, not from languageCode. Chinese is checked
        // first and gives "2", then Malay gives "0", and any other locale gives "1"; for example,
        // a Malay locale sends "0".
        requestPreferredLanguage.preferredLanguageCode = if (LocaleUtils.isChinese()) "2"
        else if (LocaleUtils.isMalay()) "0" else "1"
        requestPreferredLanguage.appVersion = "1.0"
        requestPreferredLanguage.accountNumber = sessionManager.selectedAccount.accountNumber
        requestPreferredLanguage.msisdn = sessionManager.selectedAccount.msisdn
        // The caller's languageCode fills requestType and is passed to ApiResponseCallback3 with
        // 1, while preferredLanguageCode above depends only on the locale.
        requestPreferredLanguage.requestType = languageCode
        val call = serviceApi.getAndUpdatePreferredLanguage(requestPreferredLanguage)
        call.enqueue(ApiResponseCallback3(1, callback, this, languageCode))
    }

    /**
     * Sends a cash-out with the OTP, the security type and id from preferences, the selected
     * account's number and msisdn, and the withdrawal amount and bank-detail flags from item.
     * bankItem is forwarded as given, so a null bankItem attaches no bank detail object. All four
     * inputs go to ApiCallback3 with 5.
     */
    fun saveCashOutDetails(
        otp: String,
        item: CashOutPaymentInfo,
        bankItem: BankDetailInfo?,
        callback: ResultCallback?
    ) {
        val app = MyYes4G.instance
        val serviceApi = app.ytlServiceAPIList
        val requestSaveCashOutDetails =
            RequestSaveCashOutDetails()
        requestSaveCashOutDetails.requestId = generateRequestId()
        requestSaveCashOutDetails.sessionId = PrefUtils.readString(app, "session_id")
        requestSaveCashOutDetails.locale = getLocale()
        requestSaveCashOutDetails.securityType = PrefUtils.readString(app, "security_type")
        requestSaveCashOutDetails.securityId = PrefUtils.readString(app, "security_id")
        requestSaveCashOutDetails.msisdn = sessionManager.selectedAccount.msisdn
        requestSaveCashOutDetails.otp = otp
        requestSaveCashOutDetails.serviceAccountNo =
            sessionManager.selectedAccount.accountNumber
        requestSaveCashOutDetails.withdrawalAmount =
            item.withdrawalAmount
        requestSaveCashOutDetails.appVersion = 1.0
        requestSaveCashOutDetails.saveBankDetail = item.saveBankDetail
        requestSaveCashOutDetails.useSavedBankDetail = item.useSavedBankDetail
        requestSaveCashOutDetails.bankDetailInfo = bankItem
        val call = serviceApi.saveCashOutDetails(requestSaveCashOutDetails)
        call.enqueue(ApiCallback3(this, callback, otp, item, bankItem, 5))
    }
}
