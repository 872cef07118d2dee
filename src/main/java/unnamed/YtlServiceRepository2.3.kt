package unnamed

import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.MnpSwitchToYes
import my.yes.myyes4g.model.SookaPlan
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.repository.ApiCallback
import my.yes.myyes4g.repository.ApiResponseCallback
import my.yes.myyes4g.repository.StringPairCallback
import my.yes.myyes4g.repository.StringTripleCallback
import my.yes.myyes4g.repository.SingleStringCallback
import my.yes.myyes4g.repository.CashOutOtpCallbackAdapter
import my.yes.myyes4g.repository.RegistrationCallback
import my.yes.myyes4g.repository.ResponseCallback
import my.yes.myyes4g.webservices.request.ytlservice.createsupplementaryplanorder.ESimOrderDetail
import my.yes.myyes4g.webservices.request.ytlservice.createsupplementaryplanorder.RequestCreateSupplementaryPlanOrder
import my.yes.myyes4g.webservices.request.ytlservice.generateotp.RequestGenerateOtpForCashOut
import my.yes.myyes4g.webservices.request.ytlservice.getactiveroamingaddon.RequestGetActiveRoamingAddOn
import my.yes.myyes4g.webservices.request.ytlservice.getaddonslist.RequestGetAddOnsListDetails
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.RequestPaymentWithEwallet
import my.yes.myyes4g.webservices.request.ytlservice.processmnpyesnumber.RequestProcessMnpYesNumber
import my.yes.myyes4g.webservices.request.ytlservice.purchasereloadusingrewardsbalance.ContentDataForReloadPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.purchasereloadusingrewardsbalance.RequestReloadPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon.CustomerDetail
import my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon.PurchaseSookaAddonContentData
import my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon.RequestPurchaseSookaAddon
import my.yes.myyes4g.webservices.request.ytlservice.redeemvoucher.RequestRedeemVoucher
import my.yes.myyes4g.webservices.request.ytlservice.reserveselectedmsisdn.RequestReserveSelectedMsisdn
import my.yes.myyes4g.preferences.PrefUtils

/**
 * Each method builds one request to the YTL service API and enqueues it. Session values are read
 * from PrefUtils and the current account each time a request is built, so a changed session or key
 * applies from the next call. The method returns without waiting, and the result reaches the
 * caller only through the callback.
 */
class YtlServiceRepository2 : BaseRepository() {
    fun submitSupplementaryPlanOrder(
        details: SupplementaryPlanRegistrationDetails,
        callback: BillingUpdateCallback,
    ) {
        val context = MyYes4G.instance
        val api = context.getYTLServiceAPIList()
        val request = RequestCreateSupplementaryPlanOrder().apply {
            requestId = generateRequestId()
            sessionId = PrefUtils.readString(context, "session_id")
            locale = BaseRepository.getLocale()
            appVersion = "1.0"
            msisdn = sessionManager.accountInfo.msisdn
            planName = PrefUtils.readString(context, "plan_name")
            // A null accountType stays null here. Kotlin's uppercase() is locale-invariant, so a
            // value such as "prepaid" becomes "PREPAID" on any device locale.
            planType = sessionManager.accountInfo.accountType?.uppercase()
            securityId = PrefUtils.readString(context, "security_id")
            securityType = PrefUtils.readString(context, "security_type")
            productCodeList = details.selectedProductCode
            sameAsBillingAddress = false
            address = details.address
            street = ""
            city = details.city
            cityCode = details.cityCode
            state = details.state
            stateCode = details.stateCode
            postalCode = details.postalCode
            country = "MALAYSIA"
            alternatePhoneNumber = details.alternatePhoneNumber
            planNameList = details.selectedPlanList
            // The eSIM flag is always sent. eSimOrderDetail is filled only when the user chose
            // eSIM and otherwise keeps its default.
            setEsim(details.isESimSelectedByUser)
            if (details.isESimSelectedByUser) {
                eSimOrderDetail = ESimOrderDetail().apply {
                    // This msisdn comes from the registration details, not from the logged-in
                    // account set above.
                    msisdn = details.msisdn
                    password = details.password
                }
            }
        }
        // The callback is also given the repository and the original details, so it has everything
        // this request was built from.
        api.createSupplementaryPlanOrder(request).enqueue(
            ApiCallback(
                this, callback, details,
                6,
            ),
        )
    }

    fun purchaseReloadCard(
        reloadName: String,
        reloadAmount: String,
        callback: ResponseDispatcher,
    ) {
        val context = MyYes4G.instance
        val api = context.getYTLServiceAPIList()
        // The request body is built by buildReloadCardRequest. This method only enqueues it, and
        // passes the name and amount on to the callback.
        api.purchaseReloadCard(
            buildReloadCardRequest(
                reloadName,
                reloadAmount,
            ),
        )
            .enqueue(
                ApiResponseCallback(
                    this, reloadName, reloadAmount, callback,
                    5,
                ),
            )
    }

    fun payWithEwallet(
        contentDataForReloadPurchaseUsingEwallet: PaymentWithEwalletContentData,
        callback: ResultCallback,
    ) {
        val context = MyYes4G.instance
        val api = context.getYTLServiceAPIList()
        val request = RequestPaymentWithEwallet().apply {
            requestId = generateRequestId()
            msisdn = sessionManager.accountInfo.msisdn
            sourceMsisdn = PrefUtils.readString(context, "yesid")
            sessionId = PrefUtils.readString(context, "session_id")
            locale = BaseRepository.getLocale()
            appVersion = "1.0"
            // Content data is sent encrypted with the stored message key
            contentData = MessageCipher.encrypt(
                context.gson.j(contentDataForReloadPurchaseUsingEwallet),
                PrefUtils.readString(context, "message_key"),
            )
        }
        // The same content object is serialised again here, separately from the encrypted copy
        // already stored in the request.
        val jsonRequest = context.gson.j(contentDataForReloadPurchaseUsingEwallet)
        api.doPaymentWithEwallet(request).enqueue(
            ApiCallback(
                this, callback, contentDataForReloadPurchaseUsingEwallet, 7,
            ),
        )
    }

    fun purchaseReloadWithRewards(
        reloadName: String,
        reloadAmount: String,
        callback: ResultCallback,
    ) {
        val context = MyYes4G.instance
        val api = context.getYTLServiceAPIList()
        val request = RequestReloadPurchaseUsingRewards().apply {
            requestId = generateRequestId()
            locale = BaseRepository.getLocale()
            sessionId = PrefUtils.readString(context, "session_id")
            securityType = PrefUtils.readString(context, "security_type")
            securityId = PrefUtils.readString(context, "security_id")
            msisdn = sessionManager.accountInfo.msisdn
            serviceAccountNo = sessionManager.accountInfo.accountNumber
            appVersion = "1.0"
            sourceMsisdn = PrefUtils.readString(context, "yesid")
        }

        // The reload name and amount travel only inside the encrypted contentData, not as plain
        // request fields.
        val contentDataForReloadPurchaseUsingRewards = ContentDataForReloadPurchaseUsingRewards()
        contentDataForReloadPurchaseUsingRewards.reloadName = reloadName
        contentDataForReloadPurchaseUsingRewards.reloadAmount = reloadAmount
        val jsonRequest = context.gson.j(contentDataForReloadPurchaseUsingRewards)
        // contentData must be assigned before enqueue, because the request is serialised when the
        // call is made. It is the JSON of the content object encrypted with the stored
        // "message_key".
        request.contentData = MessageCipher.encrypt(
            context.gson.j(contentDataForReloadPurchaseUsingRewards),
            PrefUtils.readString(context, "message_key"),
        )
        api.purchaseReloadWithRewardsBalance(request)
            .enqueue(
                StringPairCallback(
                    4, callback, this, reloadName, reloadAmount,
                ),
            )
    }

    fun processMnpNumber(
        mnpSwitchToYes: MnpSwitchToYes,
        callback: TypedCallbackHandler,
    ) {
        val context = MyYes4G.instance
        val api = context.getYTLServiceAPIList()
        val request = RequestProcessMnpYesNumber().apply {
            requestId = generateRequestId()
            sessionId = PrefUtils.readString(context, "session_id")
            locale = BaseRepository.getLocale()
            appVersion = "1.0"
            mnpNumber = mnpSwitchToYes.mnpNumber
            mnpPortinOperator = mnpSwitchToYes.mnpPortinOperator
            // The msisdn and eSIM flag come from the MNP details rather than from the session
            // account.
            msisdn = mnpSwitchToYes.msisdn
            isESim = mnpSwitchToYes.eSim
            securityId = PrefUtils.readString(context, "security_id")
            securityType = PrefUtils.readString(context, "security_type")
            sourceMsisdn = PrefUtils.readString(context, "yesid")
        }
        api.doProcessMNPYesNumber(request)
            .enqueue(
                ApiCallback(
                    this, callback, mnpSwitchToYes,
                    8,
                ),
            )
    }

    /**
     * sookaPlan may be null. The request is still sent, with null bundle id, plan name and payment
     * info.
     */
    fun purchaseSookaAddon(sookaPlan: SookaPlan?, callback: ResultCallback) {
        val context = MyYes4G.instance
        val api = context.getYTLServiceAPIList()
        val request = RequestPurchaseSookaAddon().apply {
            appVersion = "1.0"
            locale = BaseRepository.getLocale()
            requestId = generateRequestId()
            sessionId = PrefUtils.readString(context, "session_id")
            msisdn = sessionManager.accountInfo.msisdn
            sourceMsisdn = PrefUtils.readString(context, "yesid")
        }
        val purchaseSookaAddonContentData = PurchaseSookaAddonContentData()
        // The customer fields are read from stored preferences. loginYesId is the stored "yesid",
        // while customerYesId is the msisdn of the current account.
        val customerDetail = CustomerDetail().apply {
            securityId = PrefUtils.readString(context, "security_id")
            securityType = PrefUtils.readString(context, "security_type")
            gender = PrefUtils.readString(context, "customer_gender")
            customerFullName = PrefUtils.readString(context, "customer_name")
            email = PrefUtils.readString(context, "customer_email")
            loginYesId = PrefUtils.readString(context, "yesid")
            customerYesId = sessionManager.accountInfo.msisdn
        }
        purchaseSookaAddonContentData.customerDetail = customerDetail
        purchaseSookaAddonContentData.orderDetail =
            my.yes.myyes4g.webservices.request.ytlservice.sookaorder.OrderDetail().apply {
                productBundleId = sookaPlan?.productBundleId
                planName = sookaPlan?.planName
                applicationSource = "MY_YES_APP"
            }
        // An empty delivery address object is always sent, so the field is present rather than
        // null.
        purchaseSookaAddonContentData.deliveryAddress =
            my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon.DeliveryAddress()
        purchaseSookaAddonContentData.paymentInfo = sookaPlan?.paymentInfo
        val jsonRequest = context.gson.j(purchaseSookaAddonContentData)
        // Only the encrypted JSON of the content data is attached. The customer and order details
        // are not sent as plain fields.
        request.contentData = MessageCipher.encrypt(
            context.gson.j(purchaseSookaAddonContentData),
            PrefUtils.readString(context, "message_key"),
        )
        api.purchaseSookaAddon(request)
            .enqueue(ApiCallback(this, callback, sookaPlan, 17))
    }

    fun generateCashOutOtp(callback: CashOutOtpCallback) {
        val context = MyYes4G.instance
        val api = context.getYTLServiceAPIList()
        val request = RequestGenerateOtpForCashOut().apply {
            requestId = generateRequestId()
            sessionId = PrefUtils.readString(context, "session_id")
            locale = BaseRepository.getLocale()
            msisdn = sessionManager.accountInfo.msisdn
            // The operation type is fixed, so this request only ever asks for a cash-out OTP.
            operationType = "CASHOUT"
            appVersion = 1.0
        }
        api.generateOTPForCashOut(request).enqueue(CashOutOtpCallbackAdapter(2, this, callback))
    }

    fun redeemVoucher(
        voucherCode: String,
        voucherCustomerId: String,
        requestType: String, callback: CallbackAdapter2,
    ) {
        val context = MyYes4G.instance
        val api = context.getYTLServiceAPIList()
        val requestRedeemVoucher = RequestRedeemVoucher().apply {
            requestId = generateRequestId()
            msisdn = sessionManager.accountInfo.msisdn
            sessionId = PrefUtils.readString(context, "session_id")
            locale = BaseRepository.getLocale()
            // Here accountType goes through toString() before uppercasing, so a null type is sent
            // as the string "NULL". submitSupplementaryPlanOrder sends null in that case.
            planType = sessionManager.accountInfo.accountType.toString().uppercase(Locale.ROOT)
            planName = PrefUtils.readString(context, "plan_name")
            this.voucherCode = voucherCode
            this.voucherCustomerId = voucherCustomerId
            this.requestType = requestType
            // appVersion differs between requests in this class. Each request carries its own
            // fixed value, except getAddOnsList, which passes the caller's value through.
            appVersion = "1.3"
        }
        api.redeemVoucher(requestRedeemVoucher)
            .enqueue(
                StringTripleCallback(
                    this, callback, requestType,
                    voucherCode, voucherCustomerId, 4,
                ),
            )
    }

    fun getActiveRoamingAddOn(categoryName: String, callback: ResultCallback) {
        val context = MyYes4G.instance
        val api = context.getYTLServiceAPIList()
        val request = RequestGetActiveRoamingAddOn().apply {
            requestId = generateRequestId()
            msisdn = sessionManager.accountInfo.msisdn
            sessionId = PrefUtils.readString(context, "session_id")
            locale = BaseRepository.getLocale()
            appVersion = "2.0"
            this.categoryName = categoryName
        }
        // The category name is passed both in the request and to the callback.
        api.getActiveRoamingAddOn(request)
            .enqueue(
                SingleStringCallback(
                    0, callback, this, categoryName,
                ),
            )
    }

    fun reserveMsisdn(mnp: Boolean, reserveMsisdn: String, callback: ResultCallback) {
        val context = MyYes4G.instance
        val api = context.getYTLServiceAPIList()
        // No account msisdn is taken from the session. The only number sent is the one to reserve,
        // together with the mnp flag.
        val request = RequestReserveSelectedMsisdn().apply {
            requestId = generateRequestId()
            sessionId = PrefUtils.readString(context, "session_id")
            locale = BaseRepository.getLocale()
            this.mnp = mnp
            this.reserveMsisdn = reserveMsisdn
            appVersion = "1.0"
        }
        api.reserveSelectedMsisdn(request)
            .enqueue(RegistrationCallback(0, callback, reserveMsisdn, this, mnp))
    }

    fun getAddOnsList(
        appVersion: String?, roamingPassName: String,
        roamingPassEnabled: Boolean?, roamingCategoryName: String,
        callback: ResultCallback,
    ) {
        val context = MyYes4G.instance
        val api = context.getYTLServiceAPIList()
        val request = RequestGetAddOnsListDetails().apply {
            requestId = generateRequestId()
            locale = BaseRepository.getLocale()
            sessionId = PrefUtils.readString(context, "session_id")
            msisdn = sessionManager.accountInfo.msisdn
            packageName = PrefUtils.readString(context, "package_name")
            accountType = sessionManager.accountInfo.accountType
            // The caller's appVersion is used as given, including null.
            this.appVersion = appVersion
            securityType = PrefUtils.readString(context, "security_type")
            securityId = PrefUtils.readString(context, "security_id")
            this.roamingPassName = roamingPassName
            // roamingPassEnabled may be null and is forwarded unchanged.
            this.roamingPassEnabled = roamingPassEnabled
            this.roamingCategoryName = roamingCategoryName
        }
        api.getAddonListDetails(request)
            .enqueue(
                ResponseCallback(
                    this, callback, appVersion, roamingPassName,
                    roamingPassEnabled, roamingCategoryName,
                ),
            )
    }
}
