/*
 * Builds the request objects that the repository sends to its backend services, one private
 * factory method per call. Each method creates a new request, stamps it with getRequestId and
 * getLocale from the base class, and adds the session id read from preferences under session_id.
 * The subscriber's number comes either from a parameter or from store.getAccountInfo(), and
 * identity fields come from the security_id and security_type preferences or from a passed model.
 * The one-click eligibility and roaming activation requests first serialize a content object to
 * JSON and then pass it through ContentCipher.encrypt with the message_key preference. The methods
 * keep no state of their own, so they can be called in any order.
 */
package my.yes.myyes4g.repository

import java.util.Locale
import crypto.ContentCipher
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO
import my.yes.myyes4g.model.dto.PlanUpgradePriceDetailDTO
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.webservices.request.ytlservice.activateroaming.RequestActivateRoaming
import my.yes.myyes4g.webservices.request.ytlservice.activateroaming.RoamingContentData
import my.yes.myyes4g.webservices.request.ytlservice.cashouttransaction.RequestPreviousCashOutInfoWithRewardsBalance
import my.yes.myyes4g.webservices.request.ytlservice.cconeclickeligibilty.EligibilityCheckForOneClickTransactionContentData
import my.yes.myyes4g.webservices.request.ytlservice.cconeclickeligibilty.RequestEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.request.ytlservice.getRecurringPaymentChannel.RequestGetRecurringPaymentChannel
import my.yes.myyes4g.webservices.request.ytlservice.getprepaidstatement.RequestGetPrepaidStatement
import my.yes.myyes4g.webservices.request.ytlservice.getpricedetailswitheligiblecheck.PurchaseAttributes
import my.yes.myyes4g.webservices.request.ytlservice.getpricedetailswitheligiblecheck.RequestGetPriceDetailsWithEligibleCheck
import my.yes.myyes4g.webservices.request.ytlservice.getroamingdetails.RequestGetRoamingDetails
import my.yes.myyes4g.webservices.request.ytlservice.getroamingpasseslist.RequestGetRoamingPassesList
import my.yes.myyes4g.webservices.request.ytlservice.getroamingprebookpass.RequestGetRoamingPreBookPass
import my.yes.myyes4g.webservices.request.ytlservice.getsupplementaryplanlist.RequestGetSupplementaryPlanList
import my.yes.myyes4g.webservices.request.ytlservice.gettargetbundleplanconversionlist.RequestGetTargetBundlePlanConversionList
import my.yes.myyes4g.webservices.request.ytlservice.gettargetconversionplan.RequestGetTargetConversionPlanList
import my.yes.myyes4g.webservices.request.ytlservice.gettargetconversionplanlistdetails.RequestGetTargetConversionPlanListDetails
import my.yes.myyes4g.webservices.request.ytlservice.gowithyesnumber.RequestGoWithYesNumber
import my.yes.myyes4g.webservices.request.ytlservice.pendingpaymenttransaction.RequestPaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.request.ytlservice.purchasehistory.RequestGetPurchaseHistory
import my.yes.myyes4g.webservices.request.ytlservice.reloadplannamelist.RequestGetReloadPlanNameList
import my.yes.myyes4g.webservices.request.ytlservice.rewardshistory.RequestGetRewardsHistory
import my.yes.myyes4g.webservices.request.ytlservice.rewardsredeemhistory.RequestGetRewardsRedeemHistory
import my.yes.myyes4g.webservices.request.ytlservice.rmwalletlist.RequestGetRMEwalletList
import my.yes.myyes4g.webservices.request.ytlservice.validateusereligibilitycheck.RequestValidateEligibilityCheck
import my.yes.myyes4g.webservices.request.ytlservice.verifyidforsimreplacement.RequestVerifyIdForSimReplacement
import my.yes.myyes4g.webservices.request.ytlservice.verifymnpnumber.RequestVerifyMnpNumber
import my.yes.myyes4g.webservices.request.ytlservice.verifysim.RequestVerifySimForExistingUser

// Builds the request objects sent to the backend services for eligibility, payment, plan,
// roaming and reward queries.
class MobileSelfCareRepository : BaseRepository() {

    /**
     * Builds the plan eligibility check from a PlanUpgradeAndConversion model, reading the current
     * and target plan names and types, the product code and the user's identity from that model
     * rather than from stored preferences or account info.
     */
    private fun createValidateEligibilityRequest(paymentModel: PlanUpgradeAndConversion): RequestValidateEligibilityCheck {
        val info = RequestValidateEligibilityCheck()
        info.setRequestId(getRequestId())
        info.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        info.setLocale(getLocale())
        info.setAppVersion("1.0")
        // The number checked is the account selected in the model, which need not be the logged-in
        // account that other methods read from store.
        info.setMsisdn(paymentModel.getSelectedAccountYesId())
        info.setSourcePlanName(paymentModel.getCurrentRunningPlanName())
        info.setSourcePlanType(paymentModel.getCurrentRunningPlanType())
        info.setProductCode(paymentModel.getProductCode())
        info.setTargetPlanName(paymentModel.getTargetPlanName())
        info.setTargetPlanType(paymentModel.getTargetPlanType())
        // Locale.ROOT keeps the upper-casing independent of the device language, so an ID like
        // "a12b" always becomes "A12B". A null ID number stays null because of the safe call.
        info.setSecurityId(paymentModel.getUserIDNumber()?.toUpperCase(Locale.ROOT))
        info.setSecurityType(paymentModel.getIdentityType())
        return info
    }

    /**
     * Asks for the details of a pending payment, matched by the caller's transaction request id
     * together with the given number. It sets no app version or identity fields.
     */
    private fun createPaymentPendingTransactionRequest(
        msisdn: String,
        txReqId: String
    ): RequestPaymentPendingTransactionDetails {
        val paymentPendingTransactionDetails = RequestPaymentPendingTransactionDetails()
        paymentPendingTransactionDetails.setRequestId(getRequestId())
        paymentPendingTransactionDetails.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        paymentPendingTransactionDetails.setMsisdn(msisdn)
        paymentPendingTransactionDetails.setLocale(getLocale())
        paymentPendingTransactionDetails.setTransactionRequestId(txReqId)
        return paymentPendingTransactionDetails
    }

    /**
     * Builds the ID check used before a SIM replacement. Every field except the request id,
     * session id and locale comes from the parameters, and unlike most requests here the app
     * version is 1.1.
     */
    private fun createVerifyIdForSimReplacementRequest(
        msisdn: String,
        securityId: String,
        securityType: String,
        planName: String,
        productCode: String
    ): RequestVerifyIdForSimReplacement {
        val requestVerifyIdSimReplacement = RequestVerifyIdForSimReplacement()
        requestVerifyIdSimReplacement.setRequestId(getRequestId())
        requestVerifyIdSimReplacement.setMsisdn(msisdn)
        requestVerifyIdSimReplacement.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestVerifyIdSimReplacement.setLocale(getLocale())
        requestVerifyIdSimReplacement.setAppVersion("1.1")
        // The security id is a non-null parameter here, so it is upper-cased with Locale.ROOT
        // without a null check, the same as in the eligibility request.
        requestVerifyIdSimReplacement.setSecurityId(securityId.toUpperCase(Locale.ROOT))
        requestVerifyIdSimReplacement.setSecurityType(securityType)
        requestVerifyIdSimReplacement.setPlanName(planName)
        requestVerifyIdSimReplacement.setProductCode(productCode)
        return requestVerifyIdSimReplacement
    }

    /**
     * Requests the prepaid statement for one period. The caller supplies the monthYear string as
     * is, and the number and plan type come from the stored account info.
     */
    private fun createPrepaidStatementRequest(monthYear: String): RequestGetPrepaidStatement {
        val request = RequestGetPrepaidStatement()
        request.setRequestId(getRequestId())
        request.setMsisdn(store.getAccountInfo().msisdn)
        request.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        request.setLocale(getLocale())
        // The plan type is the account type upper-cased. If the account type is null, the safe
        // call leaves the plan type null rather than failing.
        request.setPlanType(store.getAccountInfo().accountType?.toUpperCase(Locale.ROOT))
        request.setMonthYear(monthYear)
        request.setAppVersion("1.0")
        return request
    }

    /**
     * Builds the check for a number to be ported in. It carries no msisdn of the current account,
     * only the port-in number the caller passes.
     */
    private fun createVerifyMnpNumberRequest(portInNumber: String): RequestVerifyMnpNumber {
        val requestVerifyMnpNumber = RequestVerifyMnpNumber()
        requestVerifyMnpNumber.setRequestId(getRequestId())
        requestVerifyMnpNumber.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestVerifyMnpNumber.setLocale(getLocale())
        requestVerifyMnpNumber.setPortInNumber(portInNumber)
        requestVerifyMnpNumber.setAppVersion("1.0")
        return requestVerifyMnpNumber
    }

    /**
     * Builds the request for the previous cash-out information and the rewards balance. The
     * identity fields come from preferences, and the number and service account number come from
     * the stored account info.
     */
    private fun createPreviousCashOutInfoRequest(): RequestPreviousCashOutInfoWithRewardsBalance {
        val requestPreviousCashOutInfoWithRewardsBalance =
            RequestPreviousCashOutInfoWithRewardsBalance()
        requestPreviousCashOutInfoWithRewardsBalance.setRequestId(getRequestId())
        requestPreviousCashOutInfoWithRewardsBalance.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestPreviousCashOutInfoWithRewardsBalance.setLocale(getLocale())
        requestPreviousCashOutInfoWithRewardsBalance.setSecurityType(
            PrefUtils.getString2(MyYes4G.Companion.getInstance(), "security_type")
        )
        requestPreviousCashOutInfoWithRewardsBalance.setSecurityId(
            PrefUtils.getString2(MyYes4G.Companion.getInstance(), "security_id")
        )
        // The app version is passed here as the number 1.0, not as the string "1.0" that the other
        // request types take.
        requestPreviousCashOutInfoWithRewardsBalance.setAppVersion(1.0)
        requestPreviousCashOutInfoWithRewardsBalance.setMsisdn(store.getAccountInfo().msisdn)
        requestPreviousCashOutInfoWithRewardsBalance.setServiceAccountNo(store.getAccountInfo().accountNumber)
        return requestPreviousCashOutInfoWithRewardsBalance
    }

    /**
     * Verifies a SIM serial number for an existing user. Only the serial comes from the
     * registration data; the number and identity belong to the stored account and preferences, and
     * the app version is 1.6.
     */
    private fun createVerifySimForExistingUserRequest(data: SIMRegistrationData): RequestVerifySimForExistingUser {
        val r = RequestVerifySimForExistingUser()
        r.setRequestId(getRequestId())
        r.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        r.setLocale(getLocale())
        r.setAppVersion("1.6")
        r.setMsisdn(store.getAccountInfo().msisdn)
        // Security id and type are taken as stored in preferences, with no upper-casing, unlike
        // the two ID checks that receive the id as an argument.
        r.setSecurityId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "security_id"))
        r.setSecurityType(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "security_type"))
        r.setSimSerialNumber(data.getSimSerialNumber())
        return r
    }

    /**
     * Builds the price and eligibility query for either an add-on purchase or a plan conversion,
     * depending on which DTO is non-null. The shared fields are set first, and the branch then
     * sets the purchase type, the target account fields and a PurchaseAttributes object specific
     * to that type.
     */
    private fun createPriceDetailsWithEligibleCheckRequest(
        paymentAddons: AddonPriceDetailDTO?,
        paymentUpgradeAndConversion: PlanUpgradePriceDetailDTO?
    ): RequestGetPriceDetailsWithEligibleCheck {
        val requestGetPriceDetailsWithEligibleCheck = RequestGetPriceDetailsWithEligibleCheck()
        requestGetPriceDetailsWithEligibleCheck.setRequestId(getRequestId())
        requestGetPriceDetailsWithEligibleCheck.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestGetPriceDetailsWithEligibleCheck.setLocale(getLocale())
        requestGetPriceDetailsWithEligibleCheck.setAppVersion("1.0")
        // The source number is always the stored yesid preference, while the msisdn set below
        // comes from the DTO, so the account paying and the account priced may differ.
        requestGetPriceDetailsWithEligibleCheck.setSourceMsisdn(
            PrefUtils.getString2(MyYes4G.Companion.getInstance(), "yesid")
        )
        // The add-on DTO is checked first. If both DTOs are passed, the request is an
        // ADDON_PURCHASE and the upgrade DTO is ignored entirely.
        if (paymentAddons != null) {
            requestGetPriceDetailsWithEligibleCheck.setPurchaseType("ADDON_PURCHASE")
            requestGetPriceDetailsWithEligibleCheck.setMsisdn(paymentAddons.getMsisdn())
            requestGetPriceDetailsWithEligibleCheck.setAccountType(paymentAddons.getAccountType())
            requestGetPriceDetailsWithEligibleCheck.setWithYesBalance(paymentAddons.getWithYesBalance())
            // Add-on purchases carry only the offer code and the auto-renew flag in their
            // attributes.
            val purchaseAttributes = PurchaseAttributes()
            purchaseAttributes.setOfferCode(paymentAddons.getOfferCode())
            purchaseAttributes.setEnableAutoRenew(paymentAddons.getEnableAutoRenew())
            requestGetPriceDetailsWithEligibleCheck.setPurchaseAttributes(purchaseAttributes)
        } else if (paymentUpgradeAndConversion != null) {
            // Plan upgrades and conversions share the single purchase type CONVERT_PLAN.
            requestGetPriceDetailsWithEligibleCheck.setPurchaseType("CONVERT_PLAN")
            requestGetPriceDetailsWithEligibleCheck.setMsisdn(paymentUpgradeAndConversion.getMsisdn())
            requestGetPriceDetailsWithEligibleCheck.setAccountType(
                paymentUpgradeAndConversion.getAccountType()
            )
            requestGetPriceDetailsWithEligibleCheck.setWithYesBalance(
                paymentUpgradeAndConversion.getWithYesBalance()
            )
            // Conversion attributes name the target plan and product codes, plus device and
            // accessories part numbers from the DTO, passed as they are.
            val purchaseAttributes = PurchaseAttributes()
            purchaseAttributes.setTargetSubsPlanCode(paymentUpgradeAndConversion.getTargetSubsPlanCode())
            purchaseAttributes.setTargetProductCode(paymentUpgradeAndConversion.getTargetProductCode())
            purchaseAttributes.setDevicePartNo(paymentUpgradeAndConversion.getDevicePartNo())
            purchaseAttributes.setAccessoriesPartNo(paymentUpgradeAndConversion.getAccessoriesPartNo())
            requestGetPriceDetailsWithEligibleCheck.setPurchaseAttributes(purchaseAttributes)
        }
        // When both DTOs are null, neither branch runs, and the request goes out with only the
        // common fields: no purchase type, msisdn, account type or attributes.
        return requestGetPriceDetailsWithEligibleCheck
    }

    /**
     * Builds the purchase history query for the stored account, sending the account type
     * upper-cased with Locale.ROOT along with the security fields from preferences.
     */
    private fun createPurchaseHistoryRequest(): RequestGetPurchaseHistory {
        val requestGetPurchaseHistory = RequestGetPurchaseHistory()
        requestGetPurchaseHistory.setRequestId(getRequestId())
        requestGetPurchaseHistory.setMsisdn(store.getAccountInfo().msisdn)
        requestGetPurchaseHistory.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestGetPurchaseHistory.setLocale(getLocale())
        requestGetPurchaseHistory.setAccountType(
            store.getAccountInfo().accountType.toString().toUpperCase(Locale.ROOT)
        )
        requestGetPurchaseHistory.setSecurityType(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "security_type"))
        requestGetPurchaseHistory.setSecurityId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "security_id"))
        return requestGetPurchaseHistory
    }

    /**
     * Asks which recurring payment channels apply to the stored number for the purchase type the
     * caller names. The string is passed through unchanged.
     */
    private fun createRecurringPaymentChannelRequest(purchaseType: String): RequestGetRecurringPaymentChannel {
        val requestGetRecurringPaymentChannel = RequestGetRecurringPaymentChannel()
        requestGetRecurringPaymentChannel.setRequestId(getRequestId())
        requestGetRecurringPaymentChannel.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestGetRecurringPaymentChannel.setLocale(getLocale())
        requestGetRecurringPaymentChannel.setAppVersion("1.0")
        requestGetRecurringPaymentChannel.setMsisdn(store.getAccountInfo().msisdn)
        requestGetRecurringPaymentChannel.setPurchaseType(purchaseType)
        return requestGetRecurringPaymentChannel
    }

    /**
     * Builds the reload plan name list query. It sends the package_name preference and no app
     * version or identity fields.
     */
    private fun createReloadPlanNameListRequest(): RequestGetReloadPlanNameList {
        val requestGetReloadPlanNameList = RequestGetReloadPlanNameList()
        requestGetReloadPlanNameList.setRequestId(getRequestId())
        requestGetReloadPlanNameList.setMsisdn(store.getAccountInfo().msisdn)
        requestGetReloadPlanNameList.setLocale(getLocale())
        requestGetReloadPlanNameList.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestGetReloadPlanNameList.setPackageName(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "package_name"))
        return requestGetReloadPlanNameList
    }

    /**
     * Builds the rewards history query, with the same identity, numeric app version and service
     * account number as the cash-out info request.
     */
    private fun createRewardsHistoryRequest(): RequestGetRewardsHistory {
        val requestGetRewardsHistory = RequestGetRewardsHistory()
        requestGetRewardsHistory.setRequestId(getRequestId())
        requestGetRewardsHistory.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestGetRewardsHistory.setMsisdn(store.getAccountInfo().msisdn)
        requestGetRewardsHistory.setLocale(getLocale())
        requestGetRewardsHistory.setSecurityType(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "security_type"))
        requestGetRewardsHistory.setSecurityId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "security_id"))
        requestGetRewardsHistory.setAppVersion(1.0)
        // The service account number is the stored account's accountNumber, sent alongside the
        // msisdn.
        requestGetRewardsHistory.setServiceAccountNo(store.getAccountInfo().accountNumber)
        return requestGetRewardsHistory
    }

    /**
     * Builds the redeemed rewards history query. Its fields match the rewards history request one
     * for one, so a change to one usually belongs in both.
     */
    private fun createRewardsRedeemHistoryRequest(): RequestGetRewardsRedeemHistory {
        val requestGetRewardsRedeemHistory = RequestGetRewardsRedeemHistory()
        requestGetRewardsRedeemHistory.setRequestId(getRequestId())
        requestGetRewardsRedeemHistory.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestGetRewardsRedeemHistory.setMsisdn(store.getAccountInfo().msisdn)
        requestGetRewardsRedeemHistory.setLocale(getLocale())
        requestGetRewardsRedeemHistory.setSecurityType(
            PrefUtils.getString2(MyYes4G.Companion.getInstance(), "security_type")
        )
        requestGetRewardsRedeemHistory.setSecurityId(
            PrefUtils.getString2(MyYes4G.Companion.getInstance(), "security_id")
        )
        requestGetRewardsRedeemHistory.setAppVersion(1.0)
        requestGetRewardsRedeemHistory.setServiceAccountNo(store.getAccountInfo().accountNumber)
        return requestGetRewardsRedeemHistory
    }

    /**
     * Builds the query for the e-wallet list of the stored number, with only the common fields and
     * app version 1.0.
     */
    private fun createRmEwalletListRequest(): RequestGetRMEwalletList {
        val requestGetRMEwalletList = RequestGetRMEwalletList()
        requestGetRMEwalletList.setRequestId(getRequestId())
        requestGetRMEwalletList.setMsisdn(store.getAccountInfo().msisdn)
        requestGetRMEwalletList.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestGetRMEwalletList.setLocale(getLocale())
        requestGetRMEwalletList.setAppVersion("1.0")
        return requestGetRMEwalletList
    }

    /**
     * Builds the roaming details query with the minimum field set: request id, stored number,
     * session id and locale, and no app version.
     */
    private fun createRoamingDetailsRequest(): RequestGetRoamingDetails {
        val requestGetRoamingDetails = RequestGetRoamingDetails()
        requestGetRoamingDetails.setRequestId(getRequestId())
        requestGetRoamingDetails.setMsisdn(store.getAccountInfo().msisdn)
        requestGetRoamingDetails.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestGetRoamingDetails.setLocale(getLocale())
        return requestGetRoamingDetails
    }

    /**
     * Builds the roaming pass list query. The caller supplies the add-on offer code, the name of
     * the roaming pass currently active, and a cache time string.
     */
    private fun createRoamingPassesListRequest(
        addonOfferCode: String,
        activeRoamingPassName: String,
        cacheTime: String
    ): RequestGetRoamingPassesList {
        val requestGetRoamingPassesList = RequestGetRoamingPassesList()
        requestGetRoamingPassesList.setRequestId(getRequestId())
        requestGetRoamingPassesList.setMsisdn(store.getAccountInfo().msisdn)
        requestGetRoamingPassesList.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestGetRoamingPassesList.setLocale(getLocale())
        requestGetRoamingPassesList.setAppVersion("1.0")
        requestGetRoamingPassesList.setActiveRoamingPassName(activeRoamingPassName)
        // The cacheTime argument is sent as the epoch expiry date-time, exactly as given, with no
        // conversion.
        requestGetRoamingPassesList.setEpochExpiryDateTime(cacheTime)
        requestGetRoamingPassesList.setAddonOfferCode(addonOfferCode)
        return requestGetRoamingPassesList
    }

    /**
     * Builds the query for passes that can be pre-booked in one category, named by the caller.
     */
    private fun createRoamingPreBookPassRequest(category: String): RequestGetRoamingPreBookPass {
        val requestGetRoamingPreBookPass = RequestGetRoamingPreBookPass()
        requestGetRoamingPreBookPass.setRequestId(getRequestId())
        requestGetRoamingPreBookPass.setMsisdn(store.getAccountInfo().msisdn)
        requestGetRoamingPreBookPass.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestGetRoamingPreBookPass.setLocale(getLocale())
        requestGetRoamingPreBookPass.setAppVersion("1.0")
        requestGetRoamingPreBookPass.setCategoryName(category)
        return requestGetRoamingPreBookPass
    }

    /**
     * Builds the supplementary plan list query. The plan name and identity come from preferences,
     * while the plan type and product code come from the stored account info.
     */
    private fun createSupplementaryPlanListRequest(): RequestGetSupplementaryPlanList {
        val requestGetSupplementaryPlanList = RequestGetSupplementaryPlanList()
        requestGetSupplementaryPlanList.setRequestId(getRequestId())
        requestGetSupplementaryPlanList.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestGetSupplementaryPlanList.setLocale(getLocale())
        requestGetSupplementaryPlanList.setAppVersion("1.0")
        requestGetSupplementaryPlanList.setMsisdn(store.getAccountInfo().msisdn)
        // The plan name is whatever the plan_name preference holds, which is separate from the
        // account info used for the other fields.
        requestGetSupplementaryPlanList.setPlanName(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "plan_name"))
        requestGetSupplementaryPlanList.setPlanType(
            store.getAccountInfo().accountType?.toUpperCase(Locale.ROOT)
        )
        requestGetSupplementaryPlanList.setSecurityId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "security_id"))
        requestGetSupplementaryPlanList.setSecurityType(
            PrefUtils.getString2(MyYes4G.Companion.getInstance(), "security_type")
        )
        // The product code sent is the account's agreement plan code.
        requestGetSupplementaryPlanList.setProductCode(store.getAccountInfo().agreementPlanCode)
        return requestGetSupplementaryPlanList
    }

    /**
     * Builds the bundle plan conversion list query for the number passed in, not the stored
     * account's number.
     */
    private fun createTargetBundlePlanConversionListRequest(msisdn: String): RequestGetTargetBundlePlanConversionList {
        val requestGetTargetBundlePlanConversionList =
            RequestGetTargetBundlePlanConversionList()
        requestGetTargetBundlePlanConversionList.setRequestId(getRequestId())
        requestGetTargetBundlePlanConversionList.setMsisdn(msisdn)
        requestGetTargetBundlePlanConversionList.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestGetTargetBundlePlanConversionList.setLocale(getLocale())
        requestGetTargetBundlePlanConversionList.setAppVersion("1.0")
        return requestGetTargetBundlePlanConversionList
    }

    /**
     * Builds the detail query for conversion target plans. It takes an explicit number, a string
     * and a list from the caller, and adds only the common fields and app version 1.0.
     */
    private fun createTargetConversionPlanListDetailsRequest(
        msisdn: String,
        planType: String,
        partNumberList: List<String>
    ): RequestGetTargetConversionPlanListDetails {
        val requestGetTargetConversionPlanListDetails =
            RequestGetTargetConversionPlanListDetails()
        requestGetTargetConversionPlanListDetails.setRequestId(getRequestId())
        requestGetTargetConversionPlanListDetails.setMsisdn(msisdn)
        requestGetTargetConversionPlanListDetails.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestGetTargetConversionPlanListDetails.setLocale(getLocale())
        requestGetTargetConversionPlanListDetails.setAppVersion("1.0")
        requestGetTargetConversionPlanListDetails.setPartNumber(planType)
        requestGetTargetConversionPlanListDetails.setAgreementPlanCode(partNumberList)
        return requestGetTargetConversionPlanListDetails
    }

    /**
     * Builds the query for plans the given number can convert to, based on its current plan type
     * and name. The identity comes from preferences, and the app version is 1.1.
     */
    private fun createTargetConversionPlanListRequest(
        msisdn: String,
        currentPlanType: String,
        currentPlanName: String,
        bundleEligibilityStatus: Boolean?
    ): RequestGetTargetConversionPlanList {
        val requestGetTargetConversionPlanList = RequestGetTargetConversionPlanList()
        requestGetTargetConversionPlanList.setRequestId(getRequestId())
        requestGetTargetConversionPlanList.setMsisdn(msisdn)
        requestGetTargetConversionPlanList.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestGetTargetConversionPlanList.setLocale(getLocale())
        requestGetTargetConversionPlanList.setAppVersion("1.1")
        requestGetTargetConversionPlanList.setSecurityId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "security_id"))
        requestGetTargetConversionPlanList.setSecurityType(
            PrefUtils.getString2(MyYes4G.Companion.getInstance(), "security_type")
        )
        requestGetTargetConversionPlanList.setCurrentPlanType(currentPlanType)
        requestGetTargetConversionPlanList.setCurrentPlanName(currentPlanName)
        // The bundle eligibility flag is nullable and is passed through unchanged, so a null here
        // reaches the request as null rather than false.
        requestGetTargetConversionPlanList.setBundle(bundleEligibilityStatus)
        return requestGetTargetConversionPlanList
    }

    /**
     * Builds the one-click card payment eligibility check. The card value goes into a separate
     * content object that is sent only in its encrypted form, while the amount and number travel
     * as plain fields.
     */
    private fun createOneClickEligibilityCheckRequest(
        creditcard: String,
        amountRequested: String,
        msisdn: String
    ): RequestEligibilityCheckForOneClickTransaction {
        val requestEligibilityCheckForOneClickTransaction =
            RequestEligibilityCheckForOneClickTransaction()
        requestEligibilityCheckForOneClickTransaction.setRequestId(getRequestId())
        requestEligibilityCheckForOneClickTransaction.setLocale(getLocale())
        requestEligibilityCheckForOneClickTransaction.setSessionId(
            PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id")
        )
        requestEligibilityCheckForOneClickTransaction.setMsisdn(msisdn)
        // Only the card is placed in the content data; the amount and msisdn are deliberately set
        // on the outer request.
        val contentData = EligibilityCheckForOneClickTransactionContentData()
        contentData.setCreditcard(creditcard)
        // The card data is sent encrypted only
        requestEligibilityCheckForOneClickTransaction.setContentData(
            ContentCipher.encrypt(
                MyYes4G.Companion.getInstance().getJsonConverter().toJson(contentData), PrefUtils.getString2(
                    MyYes4G.Companion.getInstance(), "message_key"
                )
            )
        )
        // The amount is the caller's string, passed as it is, with no parsing or formatting.
        requestEligibilityCheckForOneClickTransaction.setAmountRequested(amountRequested)
        return requestEligibilityCheckForOneClickTransaction
    }

    /**
     * Builds the request that moves service to a new number, carrying the old and new numbers, a
     * reference id, a number port id and a SIM serial, all from the caller.
     */
    private fun createGoWithYesNumberRequest(
        oldMsisdn: String,
        newMsisdn: String,
        refId: String,
        portId: String,
        simSerialNumber: String,
        station: String
    ): RequestGoWithYesNumber {
        val request = RequestGoWithYesNumber()
        request.setRequestId(getRequestId())
        request.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        request.setLocale(getLocale())
        request.setAppVersion("1.0")
        request.setOldMsisdn(oldMsisdn)
        request.setNewMsisdn(newMsisdn)
        request.setReferenceId(refId)
        request.setNumberPortId(portId)
        request.setSimSerialNumber(simSerialNumber)
        request.setPassword(station)
        return request
    }

    /**
     * Builds the roaming activation request. The deposit amount and the activation and pre-booking
     * flags are packed into a RoamingContentData object and sent only in encrypted form, while the
     * number and product code stay in plain fields.
     */
    private fun createActivateRoamingRequest(
        depositAmount: Double,
        activateRoaming: Boolean,
        preBooking: Boolean
    ): RequestActivateRoaming {
        val requestActivateRoaming = RequestActivateRoaming()
        requestActivateRoaming.setRequestId(getRequestId())
        requestActivateRoaming.setLocale(getLocale())
        requestActivateRoaming.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "session_id"))
        requestActivateRoaming.setMsisdn(store.getAccountInfo().msisdn)
        // The content object is built first because it must be complete before it is serialized;
        // any setter called after the toJson call below would not reach the request.
        val roamingContentData = RoamingContentData()
        roamingContentData.setDepositAmount(depositAmount)
        roamingContentData.setActivateRoaming(activateRoaming)
        roamingContentData.setPreBooking(preBooking)
        AppLogger.debug("Roaming Content Data----" + MyYes4G.Companion.getInstance().getJsonConverter().toJson(roamingContentData))
        // The JSON is encrypted with the key stored under message_key, in the same way as the
        // one-click card data. A change to that key or to the serializer affects both requests.
        requestActivateRoaming.setContentData(
            ContentCipher.encrypt(
                MyYes4G.Companion.getInstance().getJsonConverter().toJson(roamingContentData), PrefUtils.getString2(
                    MyYes4G.Companion.getInstance(), "message_key"
                )
            )
        )
        // The source yes id comes from the yesid preference, while the msisdn above comes from the
        // stored account info.
        requestActivateRoaming.setSourceYesId(PrefUtils.getString2(MyYes4G.Companion.getInstance(), "yesid"))
        // The product code is the stored account's agreement plan code, the same source the
        // supplementary plan list uses.
        requestActivateRoaming.setProductCode(store.getAccountInfo().agreementPlanCode)
        return requestActivateRoaming
    }
}
