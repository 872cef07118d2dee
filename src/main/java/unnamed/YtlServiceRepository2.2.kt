package unnamed

import java.util.Locale

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.model.dto.IncreaseCreditLimitDTO
import my.yes.myyes4g.model.dto.PlanConversionDTO
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.repository.ApiCallback
import my.yes.myyes4g.repository.ApiCallback2
import my.yes.myyes4g.repository.ApiResponseCallback2
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.repository.CashOutOtpCallbackAdapter
import my.yes.myyes4g.webservices.request.ytlservice.chargetobill.AddonContentData
import my.yes.myyes4g.webservices.request.ytlservice.chargetobill.RequestPurchaseAddonChargeToBill
import my.yes.myyes4g.webservices.request.ytlservice.createpurchaseorderwithsavedcard.OrderDetailsContentData
import my.yes.myyes4g.webservices.request.ytlservice.createpurchaseorderwithsavedcard.OrderDetailsSavedCard
import my.yes.myyes4g.webservices.request.ytlservice.createpurchaseorderwithsavedcard.RequestCreatePurchaseOrderWithSavedCreditCard
import my.yes.myyes4g.webservices.request.ytlservice.planconversionorder.Address
import my.yes.myyes4g.webservices.request.ytlservice.planconversionorder.RequestCreatePlanConversionOrder
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithoutpayment.ContentDataForAddOnPurchaseWithoutPayment
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithoutpayment.RequestAddOnPurchaseWithoutPayment
import my.yes.myyes4g.webservices.request.ytlservice.purchasehistory.RequestGetPurchaseHistory

/*
 * Builds and sends the add-on purchase, plan conversion, saved-card purchase and purchase history requests.
 * Request content data is serialized to JSON and encrypted with the stored message key.
 */
public class YtlServiceRepository : BaseRepository() {
    /**
     * Only the first non-null request among reload, add-on, bill payment, credit-limit increase
     * and plan conversion decides the purchase type and order details, in that order. If all five
     * are null, the purchase type stays unset and an empty content object is encrypted and sent.
     * All five objects go to the callback with code 3.
     */
    public fun createPurchaseWithSavedCard(requestReload: ReloadPurchaseDTO?, requestAddon: AddonPurchaseDTO?, billPaymentDTO: BillPaymentDTO?,
                                           requestIncreaseCreditLimit: IncreaseCreditLimitDTO?,planConversionDTOObj: PlanConversionDTO?,
                                           callback: ResultCallback) {
        val transactionService = MyYes4G.instance.ytlServiceAPIList
        val savedCardTransaction = RequestCreatePurchaseOrderWithSavedCreditCard()
        // Each call gets a new request ID. The session ID and YES ID are read from preferences at
        // send time, so they reflect the current login.
        savedCardTransaction.requestId = generateRequestId()
        savedCardTransaction.locale = getLocale()
        savedCardTransaction.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        savedCardTransaction.msisdn = sessionManager.account().msisdn
        savedCardTransaction.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        val orderDetailsContentData = OrderDetailsContentData()
        // This order of checks sets precedence. A reload wins over an add-on when both are passed,
        // so reordering these branches changes which purchase is charged.
        if (requestReload != null) {
            savedCardTransaction.purchaseType = "RELOAD_PURCHASE"
            val orderDetailsSavedCard = OrderDetailsSavedCard()
            orderDetailsSavedCard.reloadDay = requestReload.reloadDay
            orderDetailsSavedCard.subscribeAutoReload = requestReload.subscribeAutoReload
            orderDetailsSavedCard.reloadAmount = requestReload.reloadAmount
            orderDetailsSavedCard.reloadName = requestReload.reloadName
            orderDetailsSavedCard.paymentToReceiver = requestReload.paymentToReceiver
            orderDetailsContentData.orderDetailsSavedCard = orderDetailsSavedCard
            // Only reload, add-on and bill payment set a receiver MSISDN. Credit-limit and
            // plan-conversion orders leave it unset.
            savedCardTransaction.receiverMsisdn = requestReload.receiverMsisdn
        } else if (requestAddon != null) {
            savedCardTransaction.purchaseType = "ADDON_PURCHASE"
            val orderDetailsSavedCard = OrderDetailsSavedCard()
            orderDetailsSavedCard.addonName = requestAddon.addonName
            orderDetailsSavedCard.subscribeAutoRenewal = requestAddon.subscribeAutoRenewal
            orderDetailsSavedCard.addonOfferCode = requestAddon.addonOfferCode
            orderDetailsSavedCard.addonAmount = requestAddon.addonAmount
            orderDetailsSavedCard.paymentToReceiver = requestAddon.paymentToReceiver
            orderDetailsContentData.orderDetailsSavedCard = orderDetailsSavedCard
            savedCardTransaction.receiverMsisdn = requestAddon.receiverMsisdn
        } else if (billPaymentDTO != null) {
            savedCardTransaction.purchaseType = "BILL_PAYMENT"
            val orderDetailsSavedCard = OrderDetailsSavedCard()
            orderDetailsSavedCard.otherAmount = billPaymentDTO.otherAmount
            orderDetailsSavedCard.lastGeneratedBillAmount = billPaymentDTO.lastGeneratedBillAmount
            orderDetailsSavedCard.totalOutstandingAmount = billPaymentDTO.totalOutstandingAmount
            orderDetailsSavedCard.unbilledAmount = billPaymentDTO.unbilledAmount
            orderDetailsSavedCard.enableAutoBilling = billPaymentDTO.enableAutoBilling
            orderDetailsSavedCard.paymentToReceiver = billPaymentDTO.paymentToReceiver

            orderDetailsContentData.orderDetailsSavedCard = orderDetailsSavedCard
            savedCardTransaction.receiverMsisdn = billPaymentDTO.receiverMsisdn
        } else if (requestIncreaseCreditLimit != null) {
            savedCardTransaction.purchaseType = "INCREASE_CREDIT_LIMIT"
            val orderDetailsSavedCard = OrderDetailsSavedCard()
            orderDetailsSavedCard.increaseCreditLimitAmount = requestIncreaseCreditLimit.increaseCreditLimitAmount
            orderDetailsContentData.orderDetailsSavedCard = orderDetailsSavedCard
        } else if(planConversionDTOObj!= null){
            savedCardTransaction.purchaseType = "CONVERT_PLAN"
            val orderDetailsSavedCard = OrderDetailsSavedCard()
            orderDetailsSavedCard.planConversionTxnOrderID = planConversionDTOObj.planConversionTxnOrderID
            orderDetailsContentData.orderDetailsSavedCard = orderDetailsSavedCard
        }

        val transactionJson = MyYes4G.instance.gson.toJson(orderDetailsContentData)
        // The content data has to be serialized after the order details are attached. It is sent
        // only as JSON encrypted with the stored message key, never as plain fields.
        savedCardTransaction.contentData = ActivityTaskRunner.encrypt(MyYes4G.instance.gson.toJson(orderDetailsContentData), PrefUtils.readString(MyYes4G.instance, "message_key"))
        transactionService.createPurchaseOrderWithSavedCreditCard(savedCardTransaction)
            .enqueue(ApiCallback2(this, callback, requestReload,requestAddon,billPaymentDTO,
                    requestIncreaseCreditLimit,planConversionDTOObj, 3))
    }

    /**
     * Charges an add-on to the bill instead of a card. The roaming flag and pass name travel
     * inside the encrypted content. The DTO goes to the callback with code 16.
     */
    public fun chargeAddonToBill(addonPurchaseRequestDTO: AddonPurchaseDTO, callback: PaymentResultCallback) {
        val ytlAPI = MyYes4G.instance.ytlServiceAPIList
        val requestPurchaseAddonChargeToBill = RequestPurchaseAddonChargeToBill()
        requestPurchaseAddonChargeToBill.requestId = generateRequestId()
        requestPurchaseAddonChargeToBill.locale = getLocale()
        requestPurchaseAddonChargeToBill.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestPurchaseAddonChargeToBill.msisdn = sessionManager.account().msisdn
        requestPurchaseAddonChargeToBill.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        val addonContentData = AddonContentData()
        addonContentData.addonName = addonPurchaseRequestDTO.addonName
        addonContentData.roamingAddOnPurchase = addonPurchaseRequestDTO.roamingAddOnPurchase
        addonContentData.roamingPassName = addonPurchaseRequestDTO.roamingPassName
        addonContentData.addonAmount = addonPurchaseRequestDTO.addonAmount
        addonContentData.addonOfferCode = addonPurchaseRequestDTO.addonOfferCode
        MyYes4G.instance.gson.toJson(addonContentData)
        requestPurchaseAddonChargeToBill.contentData = ActivityTaskRunner.encrypt(MyYes4G.instance.gson.toJson(addonContentData), PrefUtils.readString(MyYes4G.instance, "message_key"))
        ytlAPI.purchaseAddonChargeToBill(requestPurchaseAddonChargeToBill).enqueue(ApiCallback(this, callback, addonPurchaseRequestDTO, 16))
    }

    /**
     * Adds an add-on with no payment. The first argument is stored as the add-on name, and both
     * arguments are passed to the callback with code 3.
     */
    public fun addAddonWithoutPayment(accountID: String?, offerCode: String?, callback: ResultCallback) {
        val ytlAPI = MyYes4G.instance.ytlServiceAPIList
        val requestRemoveAddOn = RequestAddOnPurchaseWithoutPayment()
        requestRemoveAddOn.requestId = generateRequestId()
        requestRemoveAddOn.locale = getLocale()
        requestRemoveAddOn.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestRemoveAddOn.msisdn = sessionManager.account().msisdn
        requestRemoveAddOn.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        val addonAddContentData = ContentDataForAddOnPurchaseWithoutPayment()
        addonAddContentData.addonName = accountID
        // The amount is fixed at "0.00" because nothing is charged for this purchase.
        addonAddContentData.addonAmount = "0.00"
        addonAddContentData.addonOfferCode = offerCode
        MyYes4G.instance.gson.toJson(addonAddContentData)
        requestRemoveAddOn.contentData = ActivityTaskRunner.encrypt(MyYes4G.instance.gson.toJson(addonAddContentData), PrefUtils.readString(MyYes4G.instance, "message_key"))
        requestRemoveAddOn.appVersion = "1.0"
        ytlAPI.purchaseAddonWithoutPayment(requestRemoveAddOn)
            .enqueue(ApiResponseCallback2(3, callback, this, accountID, offerCode))
    }

    /**
     * Unlike the card and bill flows, this request carries the security id and type and sends its
     * fields unencrypted. It has no content data and no source MSISDN.
     */
    public fun createPlanConversion(planUpgradeAndConversion: PlanUpgradeAndConversion, callback: ResultCallback){
        val upgradeService = MyYes4G.instance.ytlServiceAPIList
        val requestCreatePlanUpgradeOrder = RequestCreatePlanConversionOrder()
        requestCreatePlanUpgradeOrder.requestId = generateRequestId()
        requestCreatePlanUpgradeOrder.sessionId =  PrefUtils.readString(MyYes4G.instance, "session_id")
        requestCreatePlanUpgradeOrder.locale = getLocale()
        requestCreatePlanUpgradeOrder.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        requestCreatePlanUpgradeOrder.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        // The MSISDN comes from the plan's account info, not from the session account. It is null
        // when that account info is absent.
        requestCreatePlanUpgradeOrder.msisdn = planUpgradeAndConversion.accountInfoList?.msisdn
        requestCreatePlanUpgradeOrder.sourcePlanName = planUpgradeAndConversion.currentRunningPlanName
        requestCreatePlanUpgradeOrder.sourcePlanType = planUpgradeAndConversion.accountInfoList?.accountType
        requestCreatePlanUpgradeOrder.targetPlanName = planUpgradeAndConversion.targetPlanName
        requestCreatePlanUpgradeOrder.targetPlanType = planUpgradeAndConversion.targetPlanType
        requestCreatePlanUpgradeOrder.bundleConversion = planUpgradeAndConversion.bundleConversion
        requestCreatePlanUpgradeOrder.totalAmount = planUpgradeAndConversion.totalAmount
        requestCreatePlanUpgradeOrder.totalSstAmount = planUpgradeAndConversion.totalSstAmount
        requestCreatePlanUpgradeOrder.roundingAdjustmentAmount = planUpgradeAndConversion.roundingAdjustmentAmount
        requestCreatePlanUpgradeOrder.grandTotalAmount = planUpgradeAndConversion.grandTotalAmount
        // Locale.US keeps a dot as the decimal separator whatever the device locale is, so 12.5
        // becomes "12.50" and never "12,50".
        requestCreatePlanUpgradeOrder.outstandingBillAmount = java.lang.String.format(
            Locale.US,
            "%.2f",
            planUpgradeAndConversion.responseCheckRecontractEligibility?.outstandingBalanceAmount
                ?.let { AppUtils3.round2(it.toDouble()) }
        )
        // Null when the eligibility response is absent, in the same way the outstanding amount
        // depends on that response.
        requestCreatePlanUpgradeOrder.reContractFlow = planUpgradeAndConversion.responseCheckRecontractEligibility?.etcRecontractEligible
        requestCreatePlanUpgradeOrder.appVersion = "1.0"
        requestCreatePlanUpgradeOrder.loggedInYesId = PrefUtils.readString(MyYes4G.instance, "yesid")
        requestCreatePlanUpgradeOrder.eSim = planUpgradeAndConversion.eSim
        requestCreatePlanUpgradeOrder.eSIMUser = planUpgradeAndConversion.eSimUser
        requestCreatePlanUpgradeOrder.targetProductCode = planUpgradeAndConversion.productCode
        requestCreatePlanUpgradeOrder?.targetSubsPlanCode = planUpgradeAndConversion.targetSubsPlanCode


        requestCreatePlanUpgradeOrder.partNumber = planUpgradeAndConversion.partNumber
        // Bundle IDs are collected from the selected add-ons first, then from the accessories, and
        // the request keeps that order. Items with no bundle list are skipped.
        val bundleIdList = ArrayList<String>()
        if (!planUpgradeAndConversion.finalSelectedAddonDetailsList.isNullOrEmpty()
        ) {

            planUpgradeAndConversion.finalSelectedAddonDetailsList?.forEach { item ->
                item.addonBundleList?.let { bundleList ->
                    bundleIdList.add("" + bundleList.bundleId)
                }

            }

        }


        if (!planUpgradeAndConversion.finalSelectedAccessoriesList.isNullOrEmpty()
        ) {

            planUpgradeAndConversion.finalSelectedAccessoriesList?.forEach { item ->
                item.accessoriesBundleList?.let { bundleList ->
                    bundleIdList.add("" + bundleList.bundleId)
                }

            }

        }


        // An empty collection is sent as null rather than as an empty list.
        if (bundleIdList.isNotEmpty()) {

            requestCreatePlanUpgradeOrder.targetAccessoriesBundleIdList = bundleIdList

        } else {

            requestCreatePlanUpgradeOrder.targetAccessoriesBundleIdList = null

        }

// Send address if device or sim is attached
        if (planUpgradeAndConversion.deviceRequired || planUpgradeAndConversion.simRequired) {
            // False here because a separate delivery address follows, rather than the billing
            // address.
            requestCreatePlanUpgradeOrder.sameAsBillingAddress = false
            requestCreatePlanUpgradeOrder.alternatePhoneNumber = planUpgradeAndConversion.alternatePhoneNumber

            val addressVO = Address().apply {
                this.addressLine = planUpgradeAndConversion.addressLine
                this.city = planUpgradeAndConversion.city
                this.cityCode = planUpgradeAndConversion.cityCode
                this.state = planUpgradeAndConversion.state
                this.stateCode = planUpgradeAndConversion.stateCode
                this.postalCode = planUpgradeAndConversion.postalCode
            }

            requestCreatePlanUpgradeOrder.address = addressVO
        } else {
            // No device and no SIM required
            requestCreatePlanUpgradeOrder.sameAsBillingAddress = null
            requestCreatePlanUpgradeOrder.alternatePhoneNumber = null
            requestCreatePlanUpgradeOrder.address = null
        }
        // The flag is read from the "MyYes" preferences, defaulting to false. Only a stored true
        // sets the field; otherwise it is null rather than false.
        val isUpgraded = TextFormatter2.readBooleanPreference(MyYes4G.instance, "MyYes", 0, "is_native_sim_user_flag_upgrade", false)
        if (isUpgraded) {
            requestCreatePlanUpgradeOrder.nativeSimRequiredFlag = true
        } else {
            requestCreatePlanUpgradeOrder.nativeSimRequiredFlag = null
        }


        upgradeService.createPlanConversionOrder(requestCreatePlanUpgradeOrder).enqueue(ApiCallback(this, callback,planUpgradeAndConversion, 5))
    }

    /**
     * Sends plain identifying fields with no encrypted content. The response is delivered through
     * a callback adapter with code 16.
     */
    public fun purchaseHistoryOfTransaction(itemClickListener: ResponseDispatcher) {
        val transactionService = MyYes4G.instance.ytlServiceAPIList
        val purchaseHistory = RequestGetPurchaseHistory()
        purchaseHistory.requestId = generateRequestId()
        purchaseHistory.msisdn = sessionManager.account().msisdn
        purchaseHistory.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        purchaseHistory.locale = getLocale()
        // Locale.ROOT keeps uppercasing independent of the device language, so locales with
        // special casing rules cannot alter the account type value.
        purchaseHistory.accountType = sessionManager.account().accountType.toString().uppercase(Locale.ROOT)
        purchaseHistory.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        purchaseHistory.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        transactionService.getPurchaseHistory(purchaseHistory).enqueue(CashOutOtpCallbackAdapter(16, this, itemClickListener))
    }



}
