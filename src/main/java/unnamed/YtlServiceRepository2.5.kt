package unnamed

import android.app.Application

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO
import my.yes.myyes4g.model.dto.PlanUpgradePriceDetailDTO
import my.yes.myyes4g.webservices.ApiInterface.YTLServiceAPI
import my.yes.myyes4g.webservices.request.ytlservice.cashouttransaction.RequestPreviousCashOutInfoWithRewardsBalance
import my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId.PaymentStatusContentData
import my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId.RequestGetPaymentStatusByOrderId
import my.yes.myyes4g.webservices.request.ytlservice.getRecurringPaymentChannel.RequestGetRecurringPaymentChannel
import my.yes.myyes4g.webservices.request.ytlservice.getprepaidstatement.RequestGetPrepaidStatement
import my.yes.myyes4g.webservices.request.ytlservice.getpricedetailswitheligiblecheck.PurchaseAttributes
import my.yes.myyes4g.webservices.request.ytlservice.getpricedetailswitheligiblecheck.RequestGetPriceDetailsWithEligibleCheck
import my.yes.myyes4g.webservices.request.ytlservice.getroamingprebookpass.RequestGetRoamingPreBookPass
import my.yes.myyes4g.webservices.request.ytlservice.pendingpaymenttransaction.RequestPaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.request.ytlservice.postpaidplanupgradestatus.RequestPlanUpgradeStatus
import my.yes.myyes4g.webservices.request.ytlservice.referalldetail.RequestGetReferralDetails
import my.yes.myyes4g.webservices.request.ytlservice.reloadplannamelist.RequestGetReloadPlanNameList
import my.yes.myyes4g.webservices.request.ytlservice.rewardshistory.RequestGetRewardsHistory
import my.yes.myyes4g.webservices.request.ytlservice.rewardsredeemhistory.RequestGetRewardsRedeemHistory
import my.yes.myyes4g.webservices.request.ytlservice.verifyidforsimreplacement.RequestVerifyIdForSimReplacement
import my.yes.myyes4g.webservices.request.ytlservice.verifymnpnumber.RequestVerifyMnpNumber
import my.yes.myyes4g.webservices.request.ytlservice.verifysim.RequestVerifySimForExistingUser
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.repository.ApiCallback
import my.yes.myyes4g.repository.ApiCallback2
import my.yes.myyes4g.repository.ApiResponseCallback
import my.yes.myyes4g.repository.ApiResponseCallback2
import my.yes.myyes4g.repository.ApiResponseCallback3
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.repository.CashOutOtpCallbackAdapter
import my.yes.myyes4g.repository.RepositoryCallback

/**
 * Each method builds one request object, fills the fields shared by every call, and hands it to
 * enqueue. The outcome reaches the caller through the callback passed in, never as a return value.
 * A fresh request id is made per call. The session id is read from preferences on every call, so a
 * session stored after login is picked up by the next request without rebuilding this repository.
 */
class YtlServiceRepository(application: Application) : BaseRepository(application) {

    /**
     * The msisdn comes from the caller here, not from the current account, so this works for a
     * number other than the one in session.
     */
    fun verifySimReplacementId(
        msisdn: String,
        securityId: String,
        securityType: String,
        planName: String,
        productCode: String,
        callback2: CallbackAdapter2
    ) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestVerifyIdForSimReplacement = RequestVerifyIdForSimReplacement()
        requestVerifyIdForSimReplacement.requestId = BaseRepository.generateRequestId()
        requestVerifyIdForSimReplacement.msisdn = msisdn
        requestVerifyIdForSimReplacement.sessionId = PrefUtils.readString(
            MyYes4G.instance,
            "session_id"
        )
        requestVerifyIdForSimReplacement.locale = BaseRepository.locale
        // The version string differs per endpoint ("1.0", "1.1", "1.6" in this class). Change one
        // only together with the matching request contract.
        requestVerifyIdForSimReplacement.appVersion = "1.1"
        // uppercase() is locale-invariant, so the id is sent the same on any device locale. The
        // callback is still given the caller's original securityId, not the uppercased one.
        requestVerifyIdForSimReplacement.securityId = securityId.uppercase()
        requestVerifyIdForSimReplacement.securityType = securityType
        requestVerifyIdForSimReplacement.planName = planName
        requestVerifyIdForSimReplacement.productCode = productCode

        // The callback receives all the original arguments alongside this repository.
        ytlServiceAPIList.verifyIdForSimReplacementRegistration(
            requestVerifyIdForSimReplacement
        ).enqueue(ApiCallback2(this, callback2, msisdn, securityId, securityType, planName, productCode, 4))
    }

    fun getPaymentStatus(orderId: String, callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetPaymentStatusByOrderId = RequestGetPaymentStatusByOrderId()
        requestGetPaymentStatusByOrderId.requestId = BaseRepository.generateRequestId()
        // The number is taken from the current account at call time. Switching accounts between
        // calls changes which number is queried for the same orderId.
        requestGetPaymentStatusByOrderId.msisdn = sessionManager.getCurrentAccount().msisdn
        requestGetPaymentStatusByOrderId.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetPaymentStatusByOrderId.locale = BaseRepository.locale
        requestGetPaymentStatusByOrderId.appVersion = "1.0"

        val contentData = PaymentStatusContentData()
        contentData.orderId = orderId

        // The content data is sent encrypted with the stored message key
        val toJson = MyYes4G.instance.gson.toJson(contentData)
        // orderId must be set on contentData before this serialization. Later changes to
        // contentData are not reflected in the encrypted payload.
        requestGetPaymentStatusByOrderId.contentData =
            CryptoHelper.encrypt(toJson, PrefUtils.readString(MyYes4G.instance, "message_key"))

        MyYes4G.instance.gson.toJson(contentData)

        ytlServiceAPIList.getPaymentStatusByOrderId(requestGetPaymentStatusByOrderId).enqueue(
            ApiResponseCallback3(3, callback, this, orderId)
        )

    }

    /**
     * No msisdn is set: the request carries only the number being ported in, plus session and
     * locale.
     */
    fun verifyPortInNumber(portInNumber: String, callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestVerifyMnpNumber = RequestVerifyMnpNumber()
        requestVerifyMnpNumber.requestId = BaseRepository.generateRequestId()
        requestVerifyMnpNumber.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestVerifyMnpNumber.locale = BaseRepository.locale
        requestVerifyMnpNumber.portInNumber = portInNumber
        requestVerifyMnpNumber.appVersion = "1.0"
        ytlServiceAPIList.verifyPortInMobileNumber(requestVerifyMnpNumber).enqueue(
            ApiResponseCallback3(7, callback, this, portInNumber)
        )

    }

    /**
     * This request sets no appVersion, and the msisdn is the caller's, not the current account's.
     */
    fun getPaymentTransactionDetails(msisdn: String, transactionRequestId: String, callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val getPaymentTransactionDetails = RequestPaymentPendingTransactionDetails()
        getPaymentTransactionDetails.requestId = BaseRepository.generateRequestId()
        getPaymentTransactionDetails.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        getPaymentTransactionDetails.msisdn = msisdn
        getPaymentTransactionDetails.locale = BaseRepository.locale
        getPaymentTransactionDetails.transactionRequestId = transactionRequestId

        ytlServiceAPIList.getPaymentTransactionDetails(getPaymentTransactionDetails).enqueue(
            ApiResponseCallback2(2, callback, this, msisdn, transactionRequestId)
        )

    }

    /**
     * Only simSerialNumber is read from data. Security id and type come from preferences, and
     * msisdn from the current account. The whole data object still goes to the callback.
     */
    fun verifyExistingUserSim(data: SIMRegistrationData, callback: DelegatingCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestVerifySimForExistingUser = RequestVerifySimForExistingUser()
        requestVerifySimForExistingUser.requestId = BaseRepository.generateRequestId()
        requestVerifySimForExistingUser.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestVerifySimForExistingUser.locale = BaseRepository.locale
        requestVerifySimForExistingUser.appVersion = "1.6"
        requestVerifySimForExistingUser.msisdn = sessionManager.getCurrentAccount().msisdn
        requestVerifySimForExistingUser.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        requestVerifySimForExistingUser.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        requestVerifySimForExistingUser.simSerialNumber = data.simSerialNumber
        ytlServiceAPIList.verifySimForExistingUser(requestVerifySimForExistingUser).enqueue(
            ApiCallback(this, callback, data, 23)
        )

    }

    /**
     * If accountInfoList is null, the safe call yields null and toString() turns it into the text
     * "null", which is sent as the msisdn rather than failing here.
     */
    fun getPlanUpgradeStatus(data: PlanUpgradeAndConversion, callback: CallbackDispatcher) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetPlanUpgradeStatus = RequestPlanUpgradeStatus()
        requestGetPlanUpgradeStatus.requestId = BaseRepository.generateRequestId()
        requestGetPlanUpgradeStatus.msisdn = data.accountInfoList?.msisdn.toString()
        requestGetPlanUpgradeStatus.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetPlanUpgradeStatus.locale = BaseRepository.locale
        requestGetPlanUpgradeStatus.currentPlanName = data.currentRunningPlanName.toString()
        requestGetPlanUpgradeStatus.targetPlanName = data.targetPlanName.toString()
        requestGetPlanUpgradeStatus.appVersion = "1.0"

        ytlServiceAPIList.getPlanUpgradeStatus(requestGetPlanUpgradeStatus).enqueue(
            ApiCallback(this, callback, data, 11)
        )
    }

    fun getRoamingPreBookPasses(categoryName: String, callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val getPreBookRoamingPassesList = RequestGetRoamingPreBookPass()
        getPreBookRoamingPassesList.requestId = BaseRepository.generateRequestId()
        getPreBookRoamingPassesList.msisdn = sessionManager.getCurrentAccount().msisdn
        getPreBookRoamingPassesList.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        getPreBookRoamingPassesList.locale = BaseRepository.locale
        getPreBookRoamingPassesList.appVersion = "1.0"
        getPreBookRoamingPassesList.categoryName = categoryName

        ytlServiceAPIList.getPreBookRoamingPassesList(getPreBookRoamingPassesList).enqueue(
            ApiResponseCallback3(4, callback, this, categoryName)
        )
    }

    /**
     * monthYear is passed through unchanged, with no format check.
     */
    fun getPrepaidStatement(monthYear: String, dispatcher: ResponseDispatcher) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetPrepaidStatement = RequestGetPrepaidStatement()
        requestGetPrepaidStatement.requestId = BaseRepository.generateRequestId()
        requestGetPrepaidStatement.msisdn = sessionManager.getCurrentAccount().msisdn
        requestGetPrepaidStatement.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetPrepaidStatement.locale = BaseRepository.locale
        // A null accountType stays null, since the safe call skips uppercase().
        requestGetPrepaidStatement.planType = sessionManager.getCurrentAccount().accountType?.uppercase()
        requestGetPrepaidStatement.monthYear = monthYear
        requestGetPrepaidStatement.appVersion = "1.0"

        ytlServiceAPIList.getPrepaidStatement(requestGetPrepaidStatement).enqueue(
            ApiCallback(this, dispatcher, monthYear, 12)
        )
    }

    /**
     * Security type and id come from preferences and the account number from the current account.
     * The same field set is used by the referral and rewards history calls below. This family
     * sends appVersion as a number, 1.0, not as a string.
     */
    fun getCashOutInfoWithRewardsBalance(callback: CashOutOtpCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestCashOut = RequestPreviousCashOutInfoWithRewardsBalance()
        requestCashOut.requestId = BaseRepository.generateRequestId()
        requestCashOut.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestCashOut.locale = BaseRepository.locale
        requestCashOut.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        requestCashOut.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        requestCashOut.appVersion = 1.0
        requestCashOut.msisdn = sessionManager.getCurrentAccount().msisdn
        requestCashOut.serviceAccountNo = sessionManager.getCurrentAccount().accountNumber

        ytlServiceAPIList.getPreciousCashOutInfoWithRewardsBalance(requestCashOut).enqueue(
            CashOutOtpCallbackAdapter(8, this, callback)
        )
    }

    /**
     * At most one DTO is expected to drive the request.
     */
    fun getPriceDetailsWithEligibleCheck(
        addonPriceDetailDTO: AddonPriceDetailDTO?,
        planUpgradePriceDetailDTO: PlanUpgradePriceDetailDTO?,
        callback: ResultCallback
    ) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetPriceDetailsWithEligibleCheck = RequestGetPriceDetailsWithEligibleCheck()
        requestGetPriceDetailsWithEligibleCheck.requestId = BaseRepository.generateRequestId()
        requestGetPriceDetailsWithEligibleCheck.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetPriceDetailsWithEligibleCheck.locale = BaseRepository.locale
        requestGetPriceDetailsWithEligibleCheck.appVersion = "1.0"
        // sourceMsisdn is read from the "yesid" preference, while msisdn comes from the DTO, so
        // the two may differ.
        requestGetPriceDetailsWithEligibleCheck.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")

        // When both DTOs are non-null, the addon branch wins and the plan upgrade DTO only reaches
        // the callback. When both are null, no branch runs and purchaseType, msisdn, accountType
        // and purchaseAttributes are left unset on the request.
        when {
            addonPriceDetailDTO != null -> {
                requestGetPriceDetailsWithEligibleCheck.purchaseType = "ADDON_PURCHASE"
                requestGetPriceDetailsWithEligibleCheck.msisdn = addonPriceDetailDTO.msisdn
                requestGetPriceDetailsWithEligibleCheck.accountType = addonPriceDetailDTO.accountType
                requestGetPriceDetailsWithEligibleCheck.withYesBalance = addonPriceDetailDTO.withYesBalance
                requestGetPriceDetailsWithEligibleCheck.purchaseAttributes = PurchaseAttributes().apply {
                    offerCode = addonPriceDetailDTO.offerCode
                    enableAutoRenew = addonPriceDetailDTO.enableAutoRenew
                }
            }
            // Unlike the addon branch, this one also sets reContractFlow and fills target plan,
            // product and part numbers instead of offerCode and auto-renew.
            planUpgradePriceDetailDTO != null -> {
                requestGetPriceDetailsWithEligibleCheck.purchaseType = "CONVERT_PLAN"
                requestGetPriceDetailsWithEligibleCheck.msisdn = planUpgradePriceDetailDTO.msisdn
                requestGetPriceDetailsWithEligibleCheck.accountType = planUpgradePriceDetailDTO.accountType
                requestGetPriceDetailsWithEligibleCheck.withYesBalance = planUpgradePriceDetailDTO.withYesBalance
                requestGetPriceDetailsWithEligibleCheck.reContractFlow = planUpgradePriceDetailDTO.reContractFlow
                requestGetPriceDetailsWithEligibleCheck.purchaseAttributes = PurchaseAttributes().apply {
                    targetSubsPlanCode = planUpgradePriceDetailDTO.targetSubsPlanCode
                    targetProductCode = planUpgradePriceDetailDTO.targetProductCode
                    devicePartNo = planUpgradePriceDetailDTO.devicePartNo
                    accessoriesPartNo = planUpgradePriceDetailDTO.accessoriesPartNo
                }
            }
        }

        // Both DTOs are forwarded as given, including whichever one was null or ignored above.
        ytlServiceAPIList.getPriceDetailsWithEligibleCheck(requestGetPriceDetailsWithEligibleCheck).enqueue(
            ApiResponseCallback(this, callback, addonPriceDetailDTO, planUpgradePriceDetailDTO)
        )
    }

    fun getRecurringPaymentChannel(purchaseType: String, callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetRecurringPaymentChannel = RequestGetRecurringPaymentChannel()
        requestGetRecurringPaymentChannel.requestId = BaseRepository.generateRequestId()
        requestGetRecurringPaymentChannel.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetRecurringPaymentChannel.locale = BaseRepository.locale
        requestGetRecurringPaymentChannel.appVersion = "1.0"
        requestGetRecurringPaymentChannel.msisdn = sessionManager.getCurrentAccount().msisdn
        // purchaseType is passed through as given; it is not limited to the two values used in
        // getPriceDetailsWithEligibleCheck.
        requestGetRecurringPaymentChannel.purchaseType = purchaseType

        ytlServiceAPIList.getRecurringPaymentChannel(requestGetRecurringPaymentChannel).enqueue(
            ApiResponseCallback3(5, callback, this, purchaseType)
        )

    }

    fun getReferralDetails(callback: AjakAndEarnRefreshCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetReferralDetails = RequestGetReferralDetails()
        requestGetReferralDetails.requestId = BaseRepository.generateRequestId()
        requestGetReferralDetails.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetReferralDetails.msisdn = sessionManager.getCurrentAccount().msisdn
        requestGetReferralDetails.locale = BaseRepository.locale
        requestGetReferralDetails.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        requestGetReferralDetails.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        requestGetReferralDetails.appVersion = 1.0
        requestGetReferralDetails.serviceAccountNo = sessionManager.getCurrentAccount().accountNumber

        ytlServiceAPIList.getReferralDetails(requestGetReferralDetails).enqueue(
            CashOutOtpCallbackAdapter(9, this, callback)
        )
    }

    /**
     * This request sets no appVersion. packageName comes from the "package_name" preference, not
     * from the running application.
     */
    fun getReloadPlanNameList(callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetReloadPlanNameList = RequestGetReloadPlanNameList()
        requestGetReloadPlanNameList.requestId = BaseRepository.generateRequestId()
        requestGetReloadPlanNameList.msisdn = sessionManager.getCurrentAccount().msisdn
        requestGetReloadPlanNameList.locale = BaseRepository.locale
        requestGetReloadPlanNameList.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetReloadPlanNameList.packageName = PrefUtils.readString(MyYes4G.instance, "package_name")

        ytlServiceAPIList.getReloadPlanNameList(requestGetReloadPlanNameList).enqueue(
            RepositoryCallback(5, callback, this)
        )
    }

    /**
     * Same request shape as getCashOutInfoWithRewardsBalance, sent to the rewards history
     * endpoint.
     */
    fun getRewardsHistory(callback: CallbackAdapter2) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetRewardsHistory = RequestGetRewardsHistory()
        requestGetRewardsHistory.requestId = BaseRepository.generateRequestId()
        requestGetRewardsHistory.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetRewardsHistory.msisdn = sessionManager.getCurrentAccount().msisdn
        requestGetRewardsHistory.locale = BaseRepository.locale
        requestGetRewardsHistory.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        requestGetRewardsHistory.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        requestGetRewardsHistory.appVersion = 1.0
        requestGetRewardsHistory.serviceAccountNo = sessionManager.getCurrentAccount().accountNumber

        ytlServiceAPIList.getRewardsHistory(requestGetRewardsHistory).enqueue(
            CashOutOtpCallbackAdapter(10, this, callback)
        )
    }

    /**
     * Same field set as getRewardsHistory; only the request type and endpoint differ.
     */
    fun getRewardsRedeemHistory(callback: NotificationParams) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetRewardsRedeemHistory = RequestGetRewardsRedeemHistory()
        requestGetRewardsRedeemHistory.requestId = BaseRepository.generateRequestId()
        requestGetRewardsRedeemHistory.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetRewardsRedeemHistory.msisdn = sessionManager.getCurrentAccount().msisdn
        requestGetRewardsRedeemHistory.locale = BaseRepository.locale
        requestGetRewardsRedeemHistory.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        requestGetRewardsRedeemHistory.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        requestGetRewardsRedeemHistory.appVersion = 1.0
        requestGetRewardsRedeemHistory.serviceAccountNo = sessionManager.getCurrentAccount().accountNumber

        ytlServiceAPIList.getRewardsRedeemHistory(requestGetRewardsRedeemHistory).enqueue(
            CashOutOtpCallbackAdapter(11, this, callback)
        )
    }

}
