/*
 * Assembles request objects for the self-care web-service calls: add-on and roaming purchases,
 * eWallet and rewards bill payments, plan conversion and upgrade status, number porting, PUK and
 * billing lookups, pass cancellation and password changes. Every builder stamps a new request with
 * requestId, locale and the session id stored under "session_id". Most builders take the
 * subscriber number from store.currentAccount, while the plan and porting builders take it from
 * the model passed in. Builders that carry a payload fill a content object and serialize it with
 * the application's Gson instance. They attach only the result of ContentCipher.encrypt, keyed by
 * the "message_key" preference, so those preferences must already hold values before any builder
 * runs.
 */
package my.yes.myyes4g.repository

import crypto.ContentCipher
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.MnpSwitchToYes
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.ViewUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.webservices.request.ytlservice.buyroamingpass.BuyRoamingContentData
import my.yes.myyes4g.webservices.request.ytlservice.buyroamingpass.RequestBuyRoamingPass
import my.yes.myyes4g.webservices.request.ytlservice.cancelprebookedpass.RequestCancelPreBookedPass
import my.yes.myyes4g.webservices.request.ytlservice.changepassword.ContentDataChangePassword
import my.yes.myyes4g.webservices.request.ytlservice.changepassword.RequestChangePassword
import my.yes.myyes4g.webservices.request.ytlservice.chargetobill.AddonContentData
import my.yes.myyes4g.webservices.request.ytlservice.chargetobill.RequestPurchaseAddonChargeToBill
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.RequestPaymentWithEwallet
import my.yes.myyes4g.webservices.request.ytlservice.personalinfo.RequestBillingInfo
import my.yes.myyes4g.webservices.request.ytlservice.planconversionorder.Address
import my.yes.myyes4g.webservices.request.ytlservice.planconversionorder.RequestCreatePlanConversionOrder
import my.yes.myyes4g.webservices.request.ytlservice.postpaidplanupgradestatus.RequestPlanUpgradeStatus
import my.yes.myyes4g.webservices.request.ytlservice.processmnpyesnumber.RequestProcessMnpYesNumber
import my.yes.myyes4g.webservices.request.ytlservice.pukcode.RequestPukCode
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonsusingyescredit.ContentDataForAddOnPurchaseWithYesCredit
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonsusingyescredit.RequestAddOnPurchaseWithYesCredit
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithoutpayment.ContentDataForAddOnPurchaseWithoutPayment
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithoutpayment.RequestAddOnPurchaseWithoutPayment
import my.yes.myyes4g.webservices.request.ytlservice.purchasebillpaymentusingrewardsbalance.ContentDataForBillPaymentPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.purchasebillpaymentusingrewardsbalance.RequestBillPaymentPurchaseUsingRewards

/**
 * The class declares no fields of its own, and each call builds a fresh request from preferences
 * and store values read at call time, so the result follows whichever account is current at that
 * moment.
 */
class MobileSelfCareRepository : BaseRepository() {

    //add-ons purchase
    private fun createAddOnPurchaseWithYesCreditRequest(
        dto: AddonPurchaseDTO?
    ): RequestAddOnPurchaseWithYesCredit? {
        // Name, offer code and amount are copied from dto and stay null when dto is null, so a
        // request is still returned in that case.
        val req = RequestAddOnPurchaseWithYesCredit()
        req.requestId = requestId
        req.locale = locale
        // sessionId and sourceMsisdn come from preferences, while msisdn comes from the currently
        // selected account, so the two numbers are taken from separate sources and can differ.
        req.sessionId = PrefUtils.getString(MyYes4G.instance, "session_id")
        req.msisdn =
            store.currentAccount.msisdn
        req.sourceMsisdn = PrefUtils.getString(MyYes4G.instance, "yesid")
        val contentData = ContentDataForAddOnPurchaseWithYesCredit()
        contentData.addonName =
            dto?.addonName
        contentData.addonOfferCode =
            dto?.addonOfferCode
        contentData.addonAmount =
            dto?.addonAmount
        // The content is serialized twice, once for the log line and once as the cipher input, so
        // both reflect the field values set just above.
        AppLogger.log("AddOns Purchase Data----" + MyYes4G.instance.gson.toJson(contentData))
        // Only the encrypted JSON string travels in contentData, and the plain content object is
        // not attached to the request.
        req.contentData = ContentCipher.encrypt(
            MyYes4G.instance.gson.toJson(contentData), PrefUtils.getString(
                MyYes4G.instance, "message_key"
            )
        )
        return req
    }

    //get puk Code
    private fun createPukCodeRequest(): RequestPukCode? {
        // Carries no payload: number, session, locale and requestId are the only fields set.
        val req = RequestPukCode()
        req.requestId = requestId
        req.msisdn =
            store.currentAccount.msisdn
        req.sessionId = PrefUtils.getString(MyYes4G.instance, "session_id")
        req.locale = locale
        return req
    }

    //addOn Purchase Without Payment
    private fun createAddOnPurchaseWithoutPaymentRequest(
        addonName: String?,
        addonOfferCode: String?
    ): RequestAddOnPurchaseWithoutPayment? {
        // Unlike the yes-credit builder, this one receives name and offer code as separate
        // arguments and fixes the amount itself.
        val req = RequestAddOnPurchaseWithoutPayment()
        req.requestId = requestId
        req.locale = locale
        req.sessionId = PrefUtils.getString(MyYes4G.instance, "session_id")
        req.msisdn =
            store.currentAccount.msisdn
        req.sourceMsisdn = PrefUtils.getString(MyYes4G.instance, "yesid")
        val contentData = ContentDataForAddOnPurchaseWithoutPayment()
        contentData.addonName = addonName
        // The amount is always the literal text "0.00", whatever add-on is chosen.
        contentData.addonAmount = "0.00"
        contentData.addonOfferCode = addonOfferCode
        AppLogger.log("AddOns Purchase Without Payment Content Data----" + MyYes4G.instance.gson.toJson(contentData))
        req.contentData = ContentCipher.encrypt(
            MyYes4G.instance.gson.toJson(contentData), PrefUtils.getString(
                MyYes4G.instance, "message_key"
            )
        )
        // appVersion is set here, but the yes-credit builder above leaves it unset.
        req.appVersion = "1.0"
        return req
    }

    //eWallet Payment
    private fun createPaymentWithEwalletRequest(contentData: PaymentWithEwalletContentData?): RequestPaymentWithEwallet? {
        // The content object arrives already built by the caller, and no field on it is set here;
        // it is only serialized and encrypted.
        val req = RequestPaymentWithEwallet()
        req.requestId = requestId
        req.msisdn =
            store.currentAccount.msisdn
        req.sourceMsisdn = PrefUtils.getString(MyYes4G.instance, "yesid")
        req.sessionId = PrefUtils.getString(MyYes4G.instance, "session_id")
        req.locale = locale
        req.appVersion = "1.0"
        req.contentData = ContentCipher.encrypt(
            MyYes4G.instance.gson.toJson(contentData), PrefUtils.getString(
                MyYes4G.instance, "message_key"
            )
        )
        // Logged after encryption, which reverses the other builders' order, but the log still
        // shows the unencrypted JSON.
        AppLogger.log("Content Data ::: " + MyYes4G.instance.gson.toJson(contentData))
        return req
    }

    //bill Payment Purchase Using Rewards
    private fun createBillPaymentUsingRewardsRequest(dto: BillPaymentDTO?): RequestBillPaymentPurchaseUsingRewards? {
        // Besides session data, this request also sends the security type, the security id and the
        // account number of the current account.
        val req = RequestBillPaymentPurchaseUsingRewards()
        req.requestId = requestId
        req.locale = locale
        req.sessionId = PrefUtils.getString(MyYes4G.instance, "session_id")
        req.securityType = PrefUtils.getString(MyYes4G.instance, "security_type")
        req.securityId = PrefUtils.getString(MyYes4G.instance, "security_id")
        req.msisdn =
            store.currentAccount.msisdn
        req.serviceAccountNo =
            store.currentAccount.accountNumber
        req.appVersion = "1.0"
        req.sourceMsisdn = PrefUtils.getString(MyYes4G.instance, "yesid")
        val contentData = ContentDataForBillPaymentPurchaseUsingRewards()
        // Auto-billing is always sent as disabled.
        contentData.isEnableAutoBilling = false
        // Requires dto and its unbilledAmount to be non-null, because the !! throws otherwise.
        // After this line dto is smart-cast to non-null, which is why the branches below read it
        // without safe calls.
        contentData.unbilledAmount = ViewUtils.formatAmount(dto?.unbilledAmount?.toDouble()!!)
        // Only the first non-empty amount is sent; the others are cleared
        if (!dto.lastGeneratedBillAmount.isNullOrEmpty()) {
            contentData.lastGeneratedBillAmount = dto.lastGeneratedBillAmount
            contentData.totalOutstandingAmount = null
            contentData.otherAmount = null
        } else if (!dto.totalOutstandingAmount.isNullOrEmpty()) {
            // Reached only when the last-bill amount is null or empty. For example,
            // lastGeneratedBillAmount "" with totalOutstandingAmount "80.00" and otherAmount
            // "20.00" lands here, and only "80.00" is kept.
            contentData.totalOutstandingAmount = dto.totalOutstandingAmount
            contentData.lastGeneratedBillAmount = null
            contentData.otherAmount = null
        } else if (!dto.otherAmount.isNullOrEmpty()) {
            // Reached only when both earlier amounts are null or empty. When otherAmount is empty
            // too, no branch runs and all three fields keep the content object's defaults.
            contentData.otherAmount = dto.otherAmount
            contentData.totalOutstandingAmount = null
            contentData.lastGeneratedBillAmount = null
        }
        AppLogger.log("BillPayment Purchase Data----" + MyYes4G.instance.gson.toJson(contentData))
        req.contentData = ContentCipher.encrypt(
            MyYes4G.instance.gson.toJson(contentData), PrefUtils.getString(
                MyYes4G.instance, "message_key"
            )
        )
        return req
    }

    //plan Conversion Order
    private fun createPlanConversionOrderRequest(planUpgradeAndConversion: PlanUpgradeAndConversion): RequestCreatePlanConversionOrder? {
        // The subscriber number is the account picked in the conversion flow, not
        // store.currentAccount, while loggedInYesId separately records the "yesid" preference.
        val req = RequestCreatePlanConversionOrder()
        req.requestId = requestId
        req.sessionId = PrefUtils.getString(MyYes4G.instance, "session_id")
        req.locale = locale
        req.securityId = PrefUtils.getString(MyYes4G.instance, "security_id")
        req.securityType = PrefUtils.getString(MyYes4G.instance, "security_type")
        req.msisdn = planUpgradeAndConversion.selectedAccountYesId
        req.sourcePlanName =
            planUpgradeAndConversion.currentRunningPlanName
        req.sourcePlanType =
            planUpgradeAndConversion.currentRunningPlanType
        req.targetPlanName = planUpgradeAndConversion.targetPlanName
        req.targetPlanType = planUpgradeAndConversion.targetPlanType
        req.bundleConversion = planUpgradeAndConversion.bundleConversion
        // The amount fields are copied as given, and no totals are computed or checked here.
        req.totalAmount = planUpgradeAndConversion.totalAmount
        req.totalSstAmount = planUpgradeAndConversion.totalSstAmount
        req.roundingAdjustmentAmount = planUpgradeAndConversion.roundingAdjustmentAmount
        req.grandTotalAmount = planUpgradeAndConversion.grandTotalAmount
        req.appVersion = "1.0"
        req.loggedInYesId = PrefUtils.getString(MyYes4G.instance, "yesid")
        req.isESim = planUpgradeAndConversion.eSim
        req.isESIMUser = planUpgradeAndConversion.eSimUser
        req.targetProductCode = planUpgradeAndConversion.productCode
        req.targetSubsPlanCode = planUpgradeAndConversion.targetSubsPlanCode
        req.partNumber = planUpgradeAndConversion.partNumber

        // Collects bundle ids as strings, add-on bundles first and accessory bundles second,
        // skipping entries that have no bundle object. For example, add-ons with bundles 11 and 12
        // plus one accessory with bundle 30 give ["11", "12", "30"].
        var targetAccessoriesBundleIdList: ArrayList<String?> = ArrayList()
        if (!planUpgradeAndConversion.finalSelectedAddonDetailsList.isNullOrEmpty()) {
            planUpgradeAndConversion.finalSelectedAddonDetailsList?.forEach {
                if (it.addonBundleList != null) {
                    // Concatenating with an empty string converts the id to its string form.
                    targetAccessoriesBundleIdList.add("" + it.addonBundleList!!.bundleId)
                }
            }
        }
        if (!planUpgradeAndConversion.finalSelectedAccessoriesList.isNullOrEmpty()) {
            planUpgradeAndConversion.finalSelectedAccessoriesList?.forEach {
                if (it.accessoriesBundleList != null) {
                    targetAccessoriesBundleIdList.add("" + it.accessoriesBundleList!!.bundleId)
                }
            }
        }

        // An empty list is sent as null rather than as an empty list.
        if (!targetAccessoriesBundleIdList.isNullOrEmpty()) {
            req.targetAccessoriesBundleIdList = targetAccessoriesBundleIdList
        } else {
            req.targetAccessoriesBundleIdList = null
        }


        // Delivery details are only sent when a device or SIM has to be shipped
        if (!planUpgradeAndConversion.deviceRequired && !planUpgradeAndConversion.simRequired) {
            req.isSameAsBillingAddress = null
            req.alternatePhoneNumber = null
            req.address = null
        } else {
            // When shipping is needed, the billing address is never reused: the delivery address
            // and the alternate phone number come from the model fields.
            req.isSameAsBillingAddress = false
            req.alternatePhoneNumber = planUpgradeAndConversion.alternatePhoneNumber
            val address = Address()
            address.addressLine = planUpgradeAndConversion.addressLine
            address.city = planUpgradeAndConversion.city
            address.cityCode = planUpgradeAndConversion.cityCode
            address.state = planUpgradeAndConversion.state
            address.stateCode = planUpgradeAndConversion.stateCode
            address.postalCode = planUpgradeAndConversion.postalCode
            req.address = address
        }
        // The flag is either true or null, never false, depending on the
        // "is_native_sim_user_flag_upgrade" preference at call time.
        if (PrefUtils.getBoolean(
                MyYes4G.instance,
                "is_native_sim_user_flag_upgrade"
            )
        ) {
            req.nativeSimRequiredFlag = true
        } else {
            req.nativeSimRequiredFlag = null
        }
        return req
    }

    //get billing Info
    private fun createBillingInfoRequest(): RequestBillingInfo? {
        // Adds the current account's type to the usual identity fields, and no content payload is
        // built.
        val req = RequestBillingInfo()
        req.requestId = requestId
        req.msisdn =
            store.currentAccount.msisdn
        req.sessionId = PrefUtils.getString(MyYes4G.instance, "session_id")
        req.locale = locale
        req.accountType = store.currentAccount.accountType
        return req
    }

    //plan upgrade status
    private fun createPlanUpgradeStatusRequest(planUpgradeAndConversion: PlanUpgradeAndConversion): RequestPlanUpgradeStatus? {
        val req = RequestPlanUpgradeStatus()
        req.requestId = requestId
        // Values are converted with toString, so the number and both plan names are sent as
        // strings.
        req.msisdn = planUpgradeAndConversion.selectedAccountYesId.toString()
        req.sessionId = PrefUtils.getString(MyYes4G.instance, "session_id")
        req.locale = locale
        req.currentPlanName =
            planUpgradeAndConversion.currentRunningPlanName
                .toString()
        req.targetPlanName = planUpgradeAndConversion.targetPlanName.toString()
        // No security fields and no sourceMsisdn are set, unlike in the conversion-order builder.
        req.appVersion = "1.0"
        return req
    }

    //buy Roaming Pass
    private fun createBuyRoamingPassRequest(
        roamingPassName: String?,
        addonOfferCode: String?
    ): RequestBuyRoamingPass? {
        // The roaming content holds only the pass name and offer code, and no amount is sent.
        val req = RequestBuyRoamingPass()
        req.requestId = requestId
        req.msisdn =
            store.currentAccount.msisdn
        req.sessionId = PrefUtils.getString(MyYes4G.instance, "session_id")
        req.locale = locale
        req.appVersion = "1.0"
        req.sourceMsisdn = PrefUtils.getString(MyYes4G.instance, "yesid")
        val contentData = BuyRoamingContentData()
        contentData.roamingPassName = roamingPassName
        contentData.addonOfferCode = addonOfferCode
        AppLogger.log("Buy Roaming Content Data----" + MyYes4G.instance.gson.toJson(contentData))
        req.contentData = ContentCipher.encrypt(
            MyYes4G.instance.gson.toJson(contentData), PrefUtils.getString(
                MyYes4G.instance, "message_key"
            )
        )
        return req
    }

    //mnp Swich To Yes
    private fun createProcessMnpYesNumberRequest(mnpSwitchToYes: MnpSwitchToYes): RequestProcessMnpYesNumber? {
        // The number to port, its operator, the target msisdn and the eSIM choice all come from
        // the model. Nothing is read from store.currentAccount, and no encrypted content is
        // attached.
        val req = RequestProcessMnpYesNumber()
        req.requestId = requestId
        req.sessionId = PrefUtils.getString(MyYes4G.instance, "session_id")
        req.locale = locale
        req.appVersion = "1.0"
        req.mnpNumber = mnpSwitchToYes.mnpNumber
        req.mnpPortinOperator = mnpSwitchToYes.mnpPortinOperator
        req.msisdn = mnpSwitchToYes.msisdn
        req.eSim = mnpSwitchToYes.eSim
        req.securityId = PrefUtils.getString(MyYes4G.instance, "security_id")
        req.securityType = PrefUtils.getString(MyYes4G.instance, "security_type")
        req.sourceMsisdn = PrefUtils.getString(MyYes4G.instance, "yesid")
        return req
    }

    //cancel Pre Bookedd Pass
    private fun createCancelPreBookedPassRequest(
        custOrderNo: String?,
        offerCode: String?
    ): RequestCancelPreBookedPass? {
        // The pass to cancel is identified by custOrderNo alongside the current account's number
        // and sourceMsisdn.
        val req = RequestCancelPreBookedPass()
        req.requestId = requestId
        req.msisdn = store.currentAccount.msisdn
        req.sessionId = PrefUtils.getString(MyYes4G.instance, "session_id")
        req.locale = locale
        req.appVersion = "1.0"
        req.custOrderNo = custOrderNo
        req.sourceMsisdn = PrefUtils.getString(MyYes4G.instance, "yesid")
        return req
    }

    //addons Charge To Bill
    private fun createAddonChargeToBillRequest(
       dto: AddonPurchaseDTO?
    ): RequestPurchaseAddonChargeToBill? {
        // Carries the full add-on description from dto, including the roaming flag and pass name.
        // Every content field is null when dto is null.
        val req = RequestPurchaseAddonChargeToBill()
        req.requestId = requestId
        req.locale = locale
        req.sessionId = PrefUtils.getString(MyYes4G.instance, "session_id")
        req.msisdn =
            store.currentAccount.msisdn
        req.sourceMsisdn = PrefUtils.getString(MyYes4G.instance, "yesid")
        val contentData = AddonContentData()
        contentData.addonName =
            dto?.addonName
        contentData.roamingAddOnPurchase =
            dto?.roamingAddOnPurchase
        contentData.roamingPassName =
            dto?.roamingPassName
        contentData.addonAmount =
            dto?.addonAmount
        contentData.addonOfferCode =
            dto?.addonOfferCode

        AppLogger.log("AddOn Content Data----" + MyYes4G.instance.gson.toJson(contentData))
        req.contentData = ContentCipher.encrypt(
            MyYes4G.instance.gson.toJson(contentData), PrefUtils.getString(
                MyYes4G.instance, "message_key"
            )
        )
        return req
    }

    //create Change Password
    private fun createChangePasswordRequest(
        noOldPassword: Boolean,
        newPassword: String?,
        oldPassword: String?
    ): RequestChangePassword? {
        // Unlike the other builders, both the content object and the wrapper carry msisdn and
        // requestId. The msisdn in both is the "yesid" preference rather than the current account.
        val contentData = ContentDataChangePassword()
        contentData.msisdn =
            PrefUtils.getString(MyYes4G.instance, "yesid")
        contentData.requestId = requestId
        contentData.newPassword = newPassword
        // source is fixed to "MSELFCARE", and authenticationType is read from preferences.
        contentData.source = "MSELFCARE"
        contentData.authenticationType = PrefUtils.getString(
            MyYes4G.instance,
            "authentication_type"
        )
        // When noOldPassword is true, the old password is the four-letter text "null" rather than
        // a null reference, and the oldPassword argument is ignored.
        if (noOldPassword) contentData.oldPassword = "null" else contentData.oldPassword = oldPassword
        val changePasswordRequest = RequestChangePassword()

        changePasswordRequest.requestId = requestId
        changePasswordRequest.msisdn =
            PrefUtils.getString(MyYes4G.instance, "yesid")
        // The password content is encrypted with the same "message_key" preference as the purchase
        // payloads.
        changePasswordRequest.contentData = ContentCipher.encrypt(
            MyYes4G.instance.gson.toJson(contentData), PrefUtils.getString(
                MyYes4G.instance,
                "message_key"
            )
        )
        changePasswordRequest.sessionId = PrefUtils.getString(
            MyYes4G.instance,
            "session_id"
        )
        changePasswordRequest.locale = locale

        return changePasswordRequest
    }
}
