/*
 * Assembles request objects for the self-care web service calls without sending any of them. Each
 * private builder creates one request type and stamps it with an id from getRequestId() and the
 * shared locale. It then adds identifiers read from stored preferences or from store.user, and
 * finally copies in the caller's arguments. Three builders (reload via rewards, the plan add-on
 * purchase and the saved-card purchase order) also build a nested content object, serialize it to
 * JSON with the application's Gson instance, and store the output of ContentCipher.encrypt, keyed
 * by the "message_key" preference, as contentData. Preferences and store.user are read each time a
 * builder runs, so every request reflects whatever session and user data is stored at that moment.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.model.SookaPlan
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.model.dto.IncreaseCreditLimitDTO
import my.yes.myyes4g.model.dto.PlanConversionDTO
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.webservices.request.ytlservice.changeprebookedroamingpass.RequestChangePreBookedRoamingPassDate
import my.yes.myyes4g.webservices.request.ytlservice.checkaddonpurchase.RequestCheckAlreadyPurchasedAddOn
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsimreplacement.RequestCreateOrderForSimReplacement
import my.yes.myyes4g.webservices.request.ytlservice.createpurchaseorderwithsavedcard.OrderDetailsContentData
import my.yes.myyes4g.webservices.request.ytlservice.createpurchaseorderwithsavedcard.OrderDetailsSavedCard
import my.yes.myyes4g.webservices.request.ytlservice.createpurchaseorderwithsavedcard.RequestCreatePurchaseOrderWithSavedCreditCard
import my.yes.myyes4g.webservices.request.ytlservice.dashboard.RequestGetDashboardDetails
import my.yes.myyes4g.webservices.request.ytlservice.getactiveroamingaddon.RequestGetActiveRoamingAddOn
import my.yes.myyes4g.webservices.request.ytlservice.getaddonslist.RequestGetAddOnsListDetails
import my.yes.myyes4g.webservices.request.ytlservice.getmasterdataforaddress.RequestGetAllMasterData
import my.yes.myyes4g.webservices.request.ytlservice.mnpesimsupport.RequestEsimAllowedToDisplay
import my.yes.myyes4g.webservices.request.ytlservice.purchasereloadcard.RequestPurchaseReloadCard
import my.yes.myyes4g.webservices.request.ytlservice.purchasereloadusingrewardsbalance.ContentDataForReloadPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.purchasereloadusingrewardsbalance.RequestReloadPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon.PurchaseSookaAddonContentData
import my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon.RequestPurchaseSookaAddon
import my.yes.myyes4g.webservices.request.ytlservice.redeemvoucher.RequestRedeemVoucher
import my.yes.myyes4g.webservices.request.ytlservice.referalldetail.RequestGetReferralDetails
import my.yes.myyes4g.webservices.request.ytlservice.reloadpurchasecheck.RequestCheckReloadPurchase
import my.yes.myyes4g.webservices.request.ytlservice.reserveselectedmsisdn.RequestReserveSelectedMsisdn
import my.yes.myyes4g.webservices.request.ytlservice.resubmitmnp.RequestResubmitMnp
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.BankDetailInfo
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.CashOutPaymentInfo
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.RequestSaveCashOutDetails
import my.yes.myyes4g.webservices.request.ytlservice.voucherredemptioneligibility.RequestCheckVoucherRedemptionEligibility
import crypto.ContentCipher
import auth.LoginState

/**
 * Uses getRequestId(), locale and store without declaring them here; every builder reads them at
 * call time rather than caching them, so two calls may carry different session values if the
 * stored data changes in between.
 */
class MobileSelfCareRepository : BaseRepository() {

    /**
     * Unlike most builders below, the subscriber number comes from the caller rather than from
     * store.user, so the dashboard can be requested for a number other than the one held on the
     * current user.
     */
    private fun createDashboardDetailsRequest(msisdn: String): RequestGetDashboardDetails {
        val dashboardRequest = RequestGetDashboardDetails()
        dashboardRequest.requestId = getRequestId()
        dashboardRequest.msisdn = msisdn
        dashboardRequest.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        dashboardRequest.locale = locale
        return dashboardRequest
    }

    // VOUCHER REDEMPTION ELIGIBILITY REQUEST
    private fun createVoucherRedemptionEligibilityRequest(): RequestCheckVoucherRedemptionEligibility {
        // Carries no caller input: the number, plan type and session are all taken from store.user
        // and preferences, so the result depends only on the current session state.
        val voucherRedemptionEligibilityRequest = RequestCheckVoucherRedemptionEligibility()
        voucherRedemptionEligibilityRequest.requestId = getRequestId()
        voucherRedemptionEligibilityRequest.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        voucherRedemptionEligibilityRequest.locale = locale
        // The version string differs per request type ("1.0" here, "1.3" for voucher redemption),
        // so each builder keeps its own literal instead of sharing one constant.
        voucherRedemptionEligibilityRequest.appVersion = "1.0"
        voucherRedemptionEligibilityRequest.msisdn = store.user.msisdn
        // The explicit null test gives the same result as the safe call alone: a null accountType
        // yields null, and "prepaid" becomes "PREPAID". Locale.ROOT keeps the upper-casing
        // independent of the device language, so a letter such as "i" is not mapped to a
        // locale-specific capital.
        voucherRedemptionEligibilityRequest.planType = if (store.user.accountType != null) store.user.accountType?.uppercase(Locale.ROOT) else null
        return voucherRedemptionEligibilityRequest
    }

    // VOUCHER REDEEM REQUEST
    private fun createRedeemVoucherRequest(voucherCode: String, voucherCustomerId: String, requestType: String): RequestRedeemVoucher {
        // Combines the caller's voucher code, voucher customer id and request type with plan data
        // from store.user and the "plan_name" preference.
        val redeemVoucherRequest = RequestRedeemVoucher()
        redeemVoucherRequest.requestId = getRequestId()
        redeemVoucherRequest.msisdn = store.user.msisdn
        redeemVoucherRequest.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        redeemVoucherRequest.locale = locale
        // A null accountType leaves planType null through the safe call; otherwise it is
        // upper-cased with Locale.ROOT, the same rule as the eligibility request.
        redeemVoucherRequest.planType = store.user.accountType
            ?.uppercase(Locale.ROOT)
        redeemVoucherRequest.planName = PrefUtils.getString2(MyYes4G.getAppContext(), "plan_name")
        redeemVoucherRequest.voucherCode = voucherCode
        redeemVoucherRequest.voucherCustomerId = voucherCustomerId
        redeemVoucherRequest.requestType = requestType
        redeemVoucherRequest.appVersion = "1.3"
        return redeemVoucherRequest
    }

    // CHECK RELOAD PURCHASE REQUEST
    private fun createCheckReloadPurchaseRequest(): RequestCheckReloadPurchase {
        // Needs only the session, locale and current user's number; no purchase details are sent
        // with this check.
        val reloadPurchaseRequest = RequestCheckReloadPurchase()
        reloadPurchaseRequest.requestId = getRequestId()
        reloadPurchaseRequest.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        reloadPurchaseRequest.locale = locale
        reloadPurchaseRequest.appVersion = "1.0"
        reloadPurchaseRequest.msisdn = store.user.msisdn
        return reloadPurchaseRequest
    }

    // RESERVE SELECTED MSISDN REQUEST
    private fun createReserveMsisdnRequest(mnp: Boolean, reserveMsisdn: String?): RequestReserveSelectedMsisdn {
        // No subscriber number from store.user is attached; the number to reserve travels in
        // reserveMsisdn, which may be null, together with the mnp flag, and both are passed
        // through unchanged.
        val reserveMsisdnRequest = RequestReserveSelectedMsisdn()
        reserveMsisdnRequest.requestId = getRequestId()
        reserveMsisdnRequest.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        reserveMsisdnRequest.locale = locale
        reserveMsisdnRequest.mnp = mnp
        reserveMsisdnRequest.reserveMsisdn = reserveMsisdn
        reserveMsisdnRequest.appVersion = "1.0"
        return reserveMsisdnRequest
    }

    // ADD-ON LIST REQUEST
    private fun createAddOnsListRequest(version: String, roamingPassName: String?, isRoamingPass: Boolean?, categoryName: String?): RequestGetAddOnsListDetails {
        // The caller chooses appVersion through the version parameter instead of a fixed literal.
        // The three roaming arguments are nullable and copied as given, so a plain add-on list
        // call can leave all of them null.
        val addOnsDetailsRequest = RequestGetAddOnsListDetails()
        addOnsDetailsRequest.requestId = getRequestId()
        addOnsDetailsRequest.locale = locale
        addOnsDetailsRequest.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        addOnsDetailsRequest.msisdn = store.user.msisdn
        // The package name and both security fields come from preferences written elsewhere; this
        // builder does not check whether they are present.
        addOnsDetailsRequest.packageName = PrefUtils.getString2(MyYes4G.getAppContext(), "package_name")
        addOnsDetailsRequest.accountType = store.user.accountType
        addOnsDetailsRequest.appVersion = version
        addOnsDetailsRequest.securityType = PrefUtils.getString2(MyYes4G.getAppContext(), "security_type")
        addOnsDetailsRequest.securityId = PrefUtils.getString2(MyYes4G.getAppContext(), "security_id")
        addOnsDetailsRequest.setRoamingPassName(roamingPassName)
        addOnsDetailsRequest.roamingPassEnabled = isRoamingPass
        addOnsDetailsRequest.roamingCategoryName = categoryName
        return addOnsDetailsRequest
    }

    // REFERRAL DETAILS REQUEST
    private fun createReferralDetailsRequest(): RequestGetReferralDetails {
        // Identifies the customer both by number and by service account number from store.user,
        // plus the stored security type and id.
        val referralDetails = RequestGetReferralDetails()
        referralDetails.requestId = getRequestId()
        referralDetails.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        referralDetails.msisdn = store.user.msisdn
        referralDetails.locale = locale
        referralDetails.securityType = PrefUtils.getString2(MyYes4G.getAppContext(), "security_type")
        referralDetails.securityId = PrefUtils.getString2(MyYes4G.getAppContext(), "security_id")
        // A numeric literal rather than a string, so this request's appVersion property has a
        // numeric type, unlike most others in this class, which take strings.
        referralDetails.appVersion = 1.0
        referralDetails.serviceAccountNo = store.user.accountNumber
        return referralDetails
    }

    // PURCHASE RELOAD USING REWARDS REQUEST
    private fun createReloadPurchaseUsingRewardsRequest(reloadName: String?, reloadAmount: String?): RequestReloadPurchaseUsingRewards {
        // The outer request holds identity and session fields in plain form. Only the reload name
        // and amount go into the nested content object that is serialized and encrypted.
        val reloadPurchaseUsingRewardsRequest = RequestReloadPurchaseUsingRewards()
        reloadPurchaseUsingRewardsRequest.requestId = getRequestId()
        reloadPurchaseUsingRewardsRequest.locale = locale
        reloadPurchaseUsingRewardsRequest.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        reloadPurchaseUsingRewardsRequest.securityType = PrefUtils.getString2(MyYes4G.getAppContext(), "security_type")
        reloadPurchaseUsingRewardsRequest.securityId = PrefUtils.getString2(MyYes4G.getAppContext(), "security_id")
        reloadPurchaseUsingRewardsRequest.msisdn = store.user.msisdn
        reloadPurchaseUsingRewardsRequest.serviceAccountNo = store.user.accountNumber
        reloadPurchaseUsingRewardsRequest.appVersion = "1.0"
        // sourceMsisdn is read from the "yesid" preference, while msisdn comes from store.user, so
        // the two fields can hold different identifiers.
        reloadPurchaseUsingRewardsRequest.sourceMsisdn = PrefUtils.getString2(MyYes4G.getAppContext(), "yesid")
        // The content object is not changed between the log call and the encrypt call, so both
        // serialize to the same JSON text.
        val reloadPurchaseUsingRewards = ContentDataForReloadPurchaseUsingRewards()
        reloadPurchaseUsingRewards.reloadName = reloadName
        reloadPurchaseUsingRewards.reloadAmount = reloadAmount
        AppLogger.log("Reload Purchase Data----" + MyYes4G.getAppContext().gson.toJson(reloadPurchaseUsingRewards))
        // content data is sent encrypted with the stored message key
        reloadPurchaseUsingRewardsRequest.contentData = ContentCipher.encrypt(MyYes4G.getAppContext().gson.toJson(reloadPurchaseUsingRewards),
            PrefUtils.getString2(MyYes4G.getAppContext(), "message_key"))
        return reloadPurchaseUsingRewardsRequest
    }

    // ESIM ALLOWED TO DISPLAY REQUEST
    private fun createEsimAllowedToDisplayRequest(type: String?, msisdn: String?, planName: String?, accountType: String?): RequestEsimAllowedToDisplay {
        // Every descriptive field (type excluded) comes from the caller rather than from
        // store.user, so the check can be made for a number or plan not yet on the current user.
        // The type parameter is accepted but not assigned to the request.
        val esimAllowedToDisplay = RequestEsimAllowedToDisplay()
        esimAllowedToDisplay.requestId = getRequestId()
        esimAllowedToDisplay.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        esimAllowedToDisplay.locale = locale
        esimAllowedToDisplay.appVersion = "1.0"
        esimAllowedToDisplay.planName = planName
        esimAllowedToDisplay.msisdn = msisdn
        esimAllowedToDisplay.accountType = accountType
        return esimAllowedToDisplay
    }

    //REQUEST FOR CHANGE-PRE-BOOKED-ROAMING PASS....................................
    private fun createChangeRoamingPassDateRequest(addOnOfferCode: String, custOrderNo: String, roamingPassAddOnName: String, serviceStartDate: String, serviceEndDate: String): RequestChangePreBookedRoamingPassDate {
        // The start and end dates are strings copied unchanged, so their format is whatever the
        // caller supplies. The order in which fields are assigned does not matter, since nothing
        // is sent here.
        val changePreBookedRoamingPassDate = RequestChangePreBookedRoamingPassDate()
        changePreBookedRoamingPassDate.requestId = getRequestId()
        changePreBookedRoamingPassDate.msisdn = store.user.msisdn
        changePreBookedRoamingPassDate.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        changePreBookedRoamingPassDate.locale = locale
        changePreBookedRoamingPassDate.appVersion = "1.0"
        changePreBookedRoamingPassDate.custOrderNo = custOrderNo
        changePreBookedRoamingPassDate.roamingPassaddOnName = roamingPassAddOnName
        changePreBookedRoamingPassDate.serviceStartDate = serviceStartDate
        changePreBookedRoamingPassDate.serviceEndDate = serviceEndDate
        // As with other purchase-related requests, sourceMsisdn holds the stored "yesid" value,
        // next to the msisdn taken from store.user.
        changePreBookedRoamingPassDate.sourceMsisdn = PrefUtils.getString2(MyYes4G.getAppContext(), "yesid")
        changePreBookedRoamingPassDate.addonOfferCode = addOnOfferCode
        return changePreBookedRoamingPassDate
    }

    //PURCHASE RELOAD CARD REQUEST...........................................
    private fun createPurchaseReloadCardRequest(reloadCardNumber: String, msisdn: String): RequestPurchaseReloadCard {
        // This builder has no appVersion, and its sessionId is filled from the
        // "yos_basic_auth_token" preference instead of the "session_id" key used elsewhere in this
        // class.
        val purchaseReloadCard = RequestPurchaseReloadCard()
        purchaseReloadCard.requestId = getRequestId()
        purchaseReloadCard.locale = locale
        purchaseReloadCard.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "yos_basic_auth_token")
        purchaseReloadCard.reloadCardNumber = reloadCardNumber
        if (TextUtils.isDigitsOnly(msisdn)) {
            purchaseReloadCard.msisdn = msisdn
        } else {
            purchaseReloadCard.msisdn = msisdn
        }
        // sourceMsisdn is only assigned when LoginState.isLoggedIn() is true; for a guest it keeps
        // whatever value the request class starts with.
        if (LoginState.isLoggedIn()) purchaseReloadCard.sourceMsisdn = PrefUtils.getString2(MyYes4G.getAppContext(), "yesid")
        return purchaseReloadCard
    }

    //CHECK ALREADY PURCHASED ADD-ON REQUEST................................................................
    private fun createCheckAlreadyPurchasedAddOnRequest(msisdn: String, addOnName: String): RequestCheckAlreadyPurchasedAddOn {
        // The number to check and the add-on name both come from the caller, so the check is not
        // tied to the logged-in user's number.
        val addOnRequest = RequestCheckAlreadyPurchasedAddOn()
        addOnRequest.requestId = getRequestId()
        addOnRequest.msisdn = msisdn
        addOnRequest.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        addOnRequest.locale = locale
        addOnRequest.addOnName = addOnName
        addOnRequest.appVersion = "1.0"
        return addOnRequest
    }

    // PURCHASE SOOKA ADD-ON REQUEST.........................................
    private fun createPurchaseSookaAddonRequest(model: SookaPlan?): RequestPurchaseSookaAddon {
        // The model may be null. In that case the bundle id, plan name and payment info in the
        // order become null, but the request is still built and encrypted.
        val purchaseSookaAddon = RequestPurchaseSookaAddon()
        purchaseSookaAddon.appVersion = "1.0"
        purchaseSookaAddon.locale = locale
        purchaseSookaAddon.requestId = getRequestId()
        purchaseSookaAddon.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        purchaseSookaAddon.msisdn = store.user.msisdn
        purchaseSookaAddon.sourceMsisdn = PrefUtils.getString2(MyYes4G.getAppContext(), "yesid")
        val purchaseSookaAddonContentData = PurchaseSookaAddonContentData()
        // Fully qualified names are used because these nested classes are not imported.
        // OrderDetail comes from the sookaorder package, while CustomerDetail and DeliveryAddress
        // come from purchasesookaaddon.
        val customerDetail = my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon.CustomerDetail()
        customerDetail.securityId = PrefUtils.getString2(MyYes4G.getAppContext(), "security_id")
        customerDetail.securityType = PrefUtils.getString2(MyYes4G.getAppContext(), "security_type")
        customerDetail.gender = PrefUtils.getString2(MyYes4G.getAppContext(), "customer_gender")
        customerDetail.customerFullName = PrefUtils.getString2(MyYes4G.getAppContext(), "customer_name")
        customerDetail.email = PrefUtils.getString2(MyYes4G.getAppContext(), "customer_email")
        // loginYesId is the stored "yesid" preference and customerYesId is store.user.msisdn, so
        // the content records both the logged-in identity and the number the add-on is bought for.
        customerDetail.loginYesId = PrefUtils.getString2(MyYes4G.getAppContext(), "yesid")
        customerDetail.customerYesId = store.user.msisdn
        purchaseSookaAddonContentData.customerDetail = customerDetail
        val orderDetail = my.yes.myyes4g.webservices.request.ytlservice.sookaorder.OrderDetail()
        orderDetail.productBundleId = model?.productBundleId
        orderDetail.planName = model?.planName
        // A fixed source tag, sent with every order built here whatever the model contains.
        orderDetail.applicationSource = "MY_YES_APP"
        purchaseSookaAddonContentData.orderDetail = orderDetail
        // The address object is attached with no fields assigned, so its JSON carries only the
        // defaults of its class.
        val deliveryAddress = my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon.DeliveryAddress()
        purchaseSookaAddonContentData.deliveryAddress = deliveryAddress
        purchaseSookaAddonContentData.paymentInfo = model?.paymentInfo
        AppLogger.log("Make Payment Content Data----" + MyYes4G.getAppContext().gson.toJson(purchaseSookaAddonContentData))
        purchaseSookaAddon.contentData = ContentCipher.encrypt(MyYes4G.getAppContext().gson.toJson(purchaseSookaAddonContentData),
            PrefUtils.getString2(MyYes4G.getAppContext(), "message_key"))
        return purchaseSookaAddon
    }

    //Sim Replacement Order........................................................................
    private fun createSimReplacementOrderRequest(model: CreateOrderForSimReplacement): RequestCreateOrderForSimReplacement {
        // Unlike most builders, it takes the subscriber number from model.yesId rather than
        // store.user, and the plan type from model.accountType.
        val createOrderForSimReplacementRequest = RequestCreateOrderForSimReplacement()
        createOrderForSimReplacementRequest.requestId = getRequestId()
        createOrderForSimReplacementRequest.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        createOrderForSimReplacementRequest.locale = locale
        createOrderForSimReplacementRequest.appVersion = "1.0"
        createOrderForSimReplacementRequest.msisdn = model.yesId
        createOrderForSimReplacementRequest.sameAsBillingAddress = model.sameAsBillingAddress
        createOrderForSimReplacementRequest.address = model.address
        createOrderForSimReplacementRequest.street = model.street
        createOrderForSimReplacementRequest.city = model.city
        createOrderForSimReplacementRequest.cityCode = model.cityCode
        createOrderForSimReplacementRequest.state = model.state
        createOrderForSimReplacementRequest.stateCode = model.stateCode
        createOrderForSimReplacementRequest.postalCode = model.postalCode
        createOrderForSimReplacementRequest.alternatePhoneNumber = model.alternatePhoneNumber
        createOrderForSimReplacementRequest.country = model.country
        // A null securityId stays null through the safe call. Otherwise it is upper-cased with
        // Locale.ROOT, so "a1234567b" becomes "A1234567B".
        createOrderForSimReplacementRequest.securityId = model.securityId?.uppercase(Locale.ROOT)
        createOrderForSimReplacementRequest.securityType = model.securityType
        // The eSIM choice is copied as given; this builder does not check it against the address
        // fields, which are sent either way.
        createOrderForSimReplacementRequest.eSimSelected = model.eSimSelected
        createOrderForSimReplacementRequest.planType = model.accountType
        createOrderForSimReplacementRequest.productCode = model.productCode
        return createOrderForSimReplacementRequest
    }

    // GetAllMasterData Request
    private fun createMasterDataRequest(masterDataType: String): RequestGetAllMasterData {
        // The caller's masterDataType string picks which list of master data is asked for. No
        // subscriber or security fields are attached.
        val masterDataRequest = RequestGetAllMasterData()
        masterDataRequest.requestId = getRequestId()
        masterDataRequest.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        masterDataRequest.locale = locale
        masterDataRequest.masterDataType = masterDataType
        masterDataRequest.appVersion = "1.0"
        return masterDataRequest
    }

    //CREATE-PURCHASE-ORDER-WITH-SAVED-CARD............................................................
    private fun createPurchaseOrderWithSavedCard(reloadPackage: ReloadPurchaseDTO?, addonPackage: AddonPurchaseDTO?,
                                                 BillPayment: BillPaymentDTO?, iMeaning: IncreaseCreditLimitDTO?, planConverion: PlanConversionDTO?): RequestCreatePurchaseOrderWithSavedCreditCard {
        // The when picks the first non-null argument in the order reload, add-on, bill payment,
        // iMeaning, planConverion. If both reloadPackage and addonPackage are set, only the reload
        // branch runs, giving "RELOAD_PURCHASE", and the add-on data is ignored.
        val RequestCreatePurchaseOrder = RequestCreatePurchaseOrderWithSavedCreditCard()
        RequestCreatePurchaseOrder.requestId = getRequestId()
        RequestCreatePurchaseOrder.locale = locale
        RequestCreatePurchaseOrder.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        RequestCreatePurchaseOrder.msisdn = store.user.msisdn
        RequestCreatePurchaseOrder.sourceMsisdn = PrefUtils.getString2(MyYes4G.getAppContext(), "yesid")
        // With every argument null, no branch runs. purchaseType is then left unassigned and
        // contentData still holds an empty details object, which is serialized and encrypted
        // anyway.
        val contentData = OrderDetailsContentData()
        when {
            reloadPackage != null -> {
                RequestCreatePurchaseOrder.purchaseType = "RELOAD_PURCHASE"
                val orderDetailsSavedCard = OrderDetailsSavedCard()
                orderDetailsSavedCard.reloadDay = reloadPackage.reloadDay
                orderDetailsSavedCard.subscribeAutoReload = reloadPackage.subscribeAutoReload
                orderDetailsSavedCard.reloadAmount = reloadPackage.reloadAmount
                orderDetailsSavedCard.reloadName = reloadPackage.reloadName
                orderDetailsSavedCard.paymentToReceiver = reloadPackage.paymentToReceiver
                contentData.orderDetailsSavedCard = orderDetailsSavedCard
                // receiverMsisdn is set on the outer request, not in the encrypted content. Only
                // the reload, add-on and bill payment branches assign it.
                RequestCreatePurchaseOrder.receiverMsisdn = reloadPackage.receiverMsisdn
            }
            addonPackage != null -> {
                RequestCreatePurchaseOrder.purchaseType = "ADDON_PURCHASE"
                val orderDetailsSavedCard = OrderDetailsSavedCard()
                orderDetailsSavedCard.addonName = addonPackage.addonName
                orderDetailsSavedCard.subscribeAutoRenewal = addonPackage.subscribeAutoRenewal
                orderDetailsSavedCard.addonOfferCode = addonPackage.addonOfferCode
                orderDetailsSavedCard.addonAmount = addonPackage.addonAmount
                orderDetailsSavedCard.paymentToReceiver = addonPackage.paymentToReceiver
                contentData.orderDetailsSavedCard = orderDetailsSavedCard
                RequestCreatePurchaseOrder.receiverMsisdn = addonPackage.receiverMsisdn
            }
            // Bill payment copies four separate amounts (other, last bill, total outstanding,
            // unbilled) plus the auto-billing flag, leaving it to the server to decide which
            // amount is charged.
            BillPayment != null -> {
                RequestCreatePurchaseOrder.purchaseType = "BILL_PAYMENT"
                val orderDetailsSavedCard = OrderDetailsSavedCard()
                orderDetailsSavedCard.otherAmount = BillPayment.otherAmount
                orderDetailsSavedCard.lastGeneratedBillAmount = BillPayment.lastGeneratedBillAmount
                orderDetailsSavedCard.totalOutstandingAmount = BillPayment.totalOutstandingAmount
                orderDetailsSavedCard.unbilledAmount = BillPayment.unbilledAmount
                orderDetailsSavedCard.enableAutoBilling = BillPayment.enableAutoBilling
                orderDetailsSavedCard.paymentToReceiver = BillPayment.paymentToReceiver
                contentData.orderDetailsSavedCard = orderDetailsSavedCard
                RequestCreatePurchaseOrder.receiverMsisdn = BillPayment.receiverMsisdn
            }
            // The credit limit increase carries only the amount and no receiver number, so the
            // purchase applies to the number in msisdn.
            iMeaning != null -> {
                RequestCreatePurchaseOrder.purchaseType = "INCREASE_CREDIT_LIMIT"
                val orderDetailsSavedCard = OrderDetailsSavedCard()
                orderDetailsSavedCard.increaseCreditLimitAmount = iMeaning.increaseCreditLimitAmount
                contentData.orderDetailsSavedCard = orderDetailsSavedCard
            }
            // Plan conversion sends only the transaction order id, which must already exist from
            // an earlier step of the conversion flow.
            planConverion != null -> {
                RequestCreatePurchaseOrder.purchaseType = "CONVERT_PLAN"
                val orderDetailsSavedCard = OrderDetailsSavedCard()
                orderDetailsSavedCard.planConversionTxnOrderID = planConverion.planConversionTxnOrderID
                contentData.orderDetailsSavedCard = orderDetailsSavedCard
            }
        }
        AppLogger.log("Content Data----" + MyYes4G.getAppContext().gson.toJson(contentData))
        // Encrypting after the when means whichever branch ran, the details object is included in
        // contentData.
        RequestCreatePurchaseOrder.contentData = ContentCipher.encrypt(MyYes4G.getAppContext().gson.toJson(contentData),
            PrefUtils.getString2(MyYes4G.getAppContext(), "message_key"))
        return RequestCreatePurchaseOrder
    }

    //SAVE-CASH-OUT DETAIL.........................................................................
    private fun createSaveCashOutRequest(otp: String, cashOutPaymentInfo: CashOutPaymentInfo, bankDetailInfo: BankDetailInfo): RequestSaveCashOutDetails {
        // Unlike the purchase builders, the OTP and bank details are attached as plain fields
        // rather than as encrypted content.
        val requestSaveCashOutDetails = RequestSaveCashOutDetails()
        requestSaveCashOutDetails.requestId = getRequestId()
        requestSaveCashOutDetails.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        requestSaveCashOutDetails.locale = locale
        requestSaveCashOutDetails.securityType = PrefUtils.getString2(MyYes4G.getAppContext(), "security_type")
        requestSaveCashOutDetails.securityId = PrefUtils.getString2(MyYes4G.getAppContext(), "security_id")
        requestSaveCashOutDetails.msisdn = store.user.msisdn
        requestSaveCashOutDetails.otp = otp
        requestSaveCashOutDetails.serviceAccountNo = store.user.accountNumber
        // Only the amount and the two flags are copied out of cashOutPaymentInfo; the object
        // itself is not attached, while bankDetailInfo is attached whole.
        requestSaveCashOutDetails.withdrawalAmount = cashOutPaymentInfo.withdrawalAmount
        requestSaveCashOutDetails.appVersion = 1.0
        requestSaveCashOutDetails.saveBankDetail = cashOutPaymentInfo.saveBankDetail
        requestSaveCashOutDetails.useSavedBankDetail = cashOutPaymentInfo.useSavedBankDetail
        requestSaveCashOutDetails.bankDetailInfo = bankDetailInfo
        return requestSaveCashOutDetails
    }

    //GET-ACTIVE-ROAMING-ADD-ON............................
    private fun createActiveRoamingAddOnRequest(categoryName: String): RequestGetActiveRoamingAddOn {
        // Restricts the lookup to the caller's category name; the number always comes from
        // store.user.
        val roamingAddOnRequest = RequestGetActiveRoamingAddOn()
        roamingAddOnRequest.requestId = getRequestId()
        roamingAddOnRequest.msisdn = store.user.msisdn
        roamingAddOnRequest.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        roamingAddOnRequest.locale = locale
        roamingAddOnRequest.appVersion = "1.0"
        roamingAddOnRequest.categoryName = categoryName
        return roamingAddOnRequest
    }

    private fun createResubmitMnpRequest(oldReferenceId: String, bundlePlan: Boolean?): RequestResubmitMnp {
        // No subscriber number is attached; the resubmission is identified by oldReferenceId, and
        // the nullable bundlePlan flag is passed through unchanged.
        val resubmitMnp = RequestResubmitMnp()
        resubmitMnp.requestId = getRequestId()
        resubmitMnp.sessionId = PrefUtils.getString2(MyYes4G.getAppContext(), "session_id")
        resubmitMnp.locale = locale
        resubmitMnp.appVersion = "1.0"
        resubmitMnp.oldReferenceId = oldReferenceId
        resubmitMnp.bundlePlan = bundlePlan
        return resubmitMnp
    }
}
