package unnamed

import android.os.Build
import android.text.TextUtils
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.DeliveryAddress
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.EKYCCustomerDetail
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.OrderDetail
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.RequestCreateOrder
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsimreplacement.RequestCreateOrderForSimReplacement
import my.yes.myyes4g.webservices.request.ytlservice.pukcode.RequestPukCode
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonsusingyescredit.ContentDataForAddOnPurchaseWithYesCredit
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonsusingyescredit.RequestAddOnPurchaseWithYesCredit
import my.yes.myyes4g.webservices.request.ytlservice.purchasereloadcard.RequestPurchaseReloadCard
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.RequestPurchaseWithWallet
import my.yes.myyes4g.webservices.request.ytlservice.voucherredemptioneligibility.RequestCheckVoucherRedemptionEligibility
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.repository.ApiCallback
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.repository.CashOutOtpCallbackAdapter

// Builds and sends YTL service requests, such as voucher eligibility, password reset,
// SIM and SIM replacement orders, PUK codes, add-on and wallet purchases.
class YtlServiceRepository : BaseRepository() {

    companion object {
        @JvmStatic
        fun buildReloadCardRequest(cardNo:String,toMsisdn:String) : RequestPurchaseReloadCard{
            val request = RequestPurchaseReloadCard()

            request.requestId = generateRequestId()
            request.locale = locale
            // The session id here comes from "yos_basic_auth_token", while every other request in
            // this class reads "session_id".
            request.sessionId = PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token")
            request.reloadCardNumber = cardNo
            if (TextUtils.isDigitsOnly(toMsisdn)) {
                request.msisdn = toMsisdn
            } else {
                request.msisdn = toMsisdn
            }

            // sourceMsisdn is set only when a user is logged in. Otherwise it keeps whatever
            // default RequestPurchaseReloadCard gives it.
            if(SessionManager.isLoggedIn()){
                request.sourceMsisdn=PrefUtils.readString(MyYes4G.instance,"yesid")
            }

            return request
        }
    }

    fun checkVoucherRedemptionEligibility(callback: CheckSSODetailsCallBack) {
        val webService =
            MyYes4G.instance.ytlServiceAPIList
        val request = RequestCheckVoucherRedemptionEligibility()

        // Each request gets a fresh id from generateRequestId(), so two calls never share the
        // request object.
        request.requestId = generateRequestId()
        request.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        request.appVersion = "1.0"
        // The plan type and msisdn both come from the same current account, read at the time of
        // the call.
        request.msisdn = sessionManager.getCurrentAccount().msisdn
        // Locale.ROOT keeps the uppercasing the same on every device language. Under a Turkish
        // locale, "i" would otherwise become a dotted capital "İ". A null accountType leaves
        // planType null.
        request.planType = sessionManager.getCurrentAccount().accountType?.uppercase(Locale.ROOT)

        // The call is enqueued, so this method returns before any response. Results reach the
        // callback through CashOutOtpCallbackAdapter, created with 1.
        webService.checkVoucherRedemptionEligibility(request)
            .enqueue(CashOutOtpCallbackAdapter(1, this, callback))
    }


    fun requestPasswordReset(loginId:String, callback: ResponseDispatcher) {
        val webService = MyYes4G.instance.ytlServiceAPIList
        val request = BaseRequestYTLService()

        request.requestId = generateRequestId()
        request.locale = locale
        // The login id is sent as the msisdn and is also handed to ApiCallback, together with 14.
        request.msisdn = loginId

        webService.notifyResetPassword(request).enqueue(ApiCallback(this,
            callback,
            loginId, 14))
    }


    fun submitSimRegistrationOrder(
        simRegistrationData: SIMRegistrationData?,
        callback: SimRegistrationCallback
    ) {
        val webService = MyYes4G.instance.ytlServiceAPIList
        val request = RequestCreateOrder()

        request.requestId = generateRequestId()
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        request.appVersion = "1.0"
        request.source = "MSELFCARE"
        request.msisdn = sessionManager.getCurrentAccount().msisdn

        val ekycCustomerDetail = EKYCCustomerDetail()
        ekycCustomerDetail.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        ekycCustomerDetail.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")

        // Every value from simRegistrationData is read through safe calls. A null
        // simRegistrationData, or any null nested object, sends null for that field instead of
        // throwing.
        ekycCustomerDetail.customerFullName =
            simRegistrationData?.verifySimDetails?.personalInfo?.customerName
        ekycCustomerDetail.email = simRegistrationData?.verifySimDetails?.personalInfo?.email
        ekycCustomerDetail.alternatePhoneNumber =
            simRegistrationData?.verifySimDetails?.personalInfo?.mobileNumber
        ekycCustomerDetail.planType = simRegistrationData?.verifySimDetails?.planType
        ekycCustomerDetail.planName = simRegistrationData?.verifySimDetails?.planName
        ekycCustomerDetail.loginYesId = ""
        ekycCustomerDetail.schoolCode = null
        ekycCustomerDetail.schoolName = null
        ekycCustomerDetail.universityName = null
        ekycCustomerDetail.supportingDocUniqueId = null
        ekycCustomerDetail.password = simRegistrationData?.password
        ekycCustomerDetail.gender = simRegistrationData?.verifySimDetails?.personalInfo?.gender
        ekycCustomerDetail.dob = simRegistrationData?.verifySimDetails?.personalInfo?.dateOfBirth
        ekycCustomerDetail.dealerCode = simRegistrationData?.verifySimDetails?.dealerAccountCode

        request.ekycCustomerDetailKopiOrder = ekycCustomerDetail

        val deliveryAddress = DeliveryAddress()
        deliveryAddress.addressLine = null
        // The street line goes in addressLine1KopiOrder. addressLine, cityCode and stateCode are
        // sent as explicit nulls.
        deliveryAddress.addressLine1KopiOrder =
            simRegistrationData?.verifySimDetails?.address?.addressLine
        deliveryAddress.cityCode = null
        deliveryAddress.city = simRegistrationData?.verifySimDetails?.address?.city
        deliveryAddress.stateCode = null
        deliveryAddress.state = simRegistrationData?.verifySimDetails?.address?.state
        deliveryAddress.country = simRegistrationData?.verifySimDetails?.address?.country
        deliveryAddress.postalCode = simRegistrationData?.verifySimDetails?.address?.postalCode

        request.deliveryAddress = deliveryAddress

        val orderDetail = OrderDetail()
        orderDetail.productCode = simRegistrationData?.verifySimDetails?.productCode
        orderDetail.planName = simRegistrationData?.verifySimDetails?.planName
        orderDetail.planType = simRegistrationData?.verifySimDetails?.planType
        orderDetail.referralCode = simRegistrationData?.verifySimDetails?.referralCode
        // Coordinates are always the fixed string "0.0". No device location is read here.
        orderDetail.longitude = "0.0"
        orderDetail.latitude = "0.0"
        // Build.BRAND and Build.MODEL describe the device placing the order, not the SIM.
        orderDetail.brandName = Build.BRAND
        orderDetail.modelName = Build.MODEL
        // The top-level msisdn is the current account's, while this one carries the auto-assigned
        // number for the new SIM.
        orderDetail.msisdn = simRegistrationData?.autoAssignedYesMobileNumber
        orderDetail.simSerialNumber = simRegistrationData?.simSerialNumber
        orderDetail.mnpOperatorName = simRegistrationData?.portOperatorName
        orderDetail.mnpPortInNumber = simRegistrationData?.portingMobileNumber

        request.orderDetail = orderDetail
        // ApiCallback receives the original simRegistrationData, which may be null, together with
        // 2.
        webService.createKopiOrder(request).enqueue(
            ApiCallback(
                this, callback,
                simRegistrationData, 2))
    }

    fun requestPukCode(callback: ResponseHandler) {
        val webService = MyYes4G.instance.ytlServiceAPIList
        val requestPukCode = RequestPukCode()

        requestPukCode.requestId = generateRequestId()
        // The PUK code is requested for the current account's msisdn. No number is taken from the
        // caller.
        requestPukCode.msisdn = sessionManager.getCurrentAccount().msisdn
        requestPukCode.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        requestPukCode.locale = locale

        webService.getPukCode(requestPukCode)
            .enqueue(CashOutOtpCallbackAdapter(15, this, callback))
    }

        fun submitSimReplacementOrder(requestSimReplacement: CreateOrderForSimReplacement, callback: ResultCallback) {
        val webService = MyYes4G.instance.ytlServiceAPIList
        val request = RequestCreateOrderForSimReplacement()

        request.requestId = generateRequestId()
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = locale
        request.appVersion = "1.0"

        // The top-level msisdn here comes from the caller's yesId, not from the current account as
        // in the other requests.
        request.msisdn = requestSimReplacement.yesId
        request.sameAsBillingAddress = requestSimReplacement.sameAsBillingAddress
        request.address = requestSimReplacement.address
        request.street = requestSimReplacement.street

        request.city = requestSimReplacement.city
        request.cityCode = requestSimReplacement.cityCode
        request.state = requestSimReplacement.state
        request.stateCode = requestSimReplacement.stateCode

        request.postalCode = requestSimReplacement.postalCode
        request.alternatePhoneNumber = requestSimReplacement.alternatePhoneNumber
        request.country = requestSimReplacement.country
        // securityId is the only field this method normalises, with Locale.ROOT for the same
        // reason as elsewhere. A null securityId stays null.
        request.securityId = requestSimReplacement.securityId?.uppercase(Locale.ROOT)
        request.securityType = requestSimReplacement.securityType

        request.eSimSelected = requestSimReplacement.eSimSelected
        request.planType = requestSimReplacement.accountType
        request.productCode = requestSimReplacement.productCode

        webService.createOrderForSimReplacement(request).enqueue(
            ApiCallback(
                this, callback, requestSimReplacement,
                3))
    }
        fun purchaseAddonWithYesCredit(addonPurchaseDTO: AddonPurchaseDTO, callback: ResultCallback) {
        val webService = MyYes4G.instance.ytlServiceAPIList
        val request = RequestAddOnPurchaseWithYesCredit()

        request.requestId = generateRequestId()
        request.locale = locale
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.msisdn = sessionManager.getCurrentAccount().msisdn
        // msisdn comes from the current account and sourceMsisdn from the stored "yesid", so the
        // two can differ.
        request.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")

        val requestContentData = ContentDataForAddOnPurchaseWithYesCredit()
        requestContentData.addonName = addonPurchaseDTO.addonName
        requestContentData.addonOfferCode = addonPurchaseDTO.addonOfferCode
        requestContentData.addonAmount = addonPurchaseDTO.addonAmount

        val contentJson = MyYes4G.instance.gson.j(requestContentData)
        val contentStr = MyYes4G.instance.gson.j(requestContentData)
        // The key is read from preferences on each call, so a key stored later is picked up by the
        // next purchase.
        val aesKey = PrefUtils.readString(MyYes4G.instance, "message_key")
        // Content data is sent as JSON encrypted with the stored message key
        request.contentData = ActivityTaskRunner.encrypt(contentStr, aesKey)

        webService.purchaseAddonUsingYesCredit(request).enqueue(ApiCallback(this, callback,addonPurchaseDTO,
            15))
    }
        fun purchaseWithWallet(purchaseContentData: PurchaseWithWalletContentData,
                                callback: ResultCallback) {
            val webService = MyYes4G.instance.ytlServiceAPIList
            val request = RequestPurchaseWithWallet()

            request.requestId = generateRequestId()
            request.msisdn = sessionManager.getCurrentAccount().msisdn
            request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
            request.locale = locale
            request.appVersion = "1.0"

            val contentDataStr = MyYes4G.instance.gson.j(purchaseContentData)
            val aesKey = PrefUtils.readString(MyYes4G.instance, "message_key")
            // The JSON of purchaseContentData is encrypted with the stored message key before it
            // is attached to the request.
            val encryptedContentData = ActivityTaskRunner.encrypt(contentDataStr, aesKey)
            request.contentData = encryptedContentData

            // As with add-on purchases, sourceMsisdn comes from the stored "yesid", independent of
            // the current account's msisdn.
            request.sourceMsisdn = PrefUtils.readString(MyYes4G.instance,"yesid")

            val json = MyYes4G.instance.gson.j(purchaseContentData)

            webService.createOrderIdForEWallet(request).enqueue(
                ApiCallback(this, callback, purchaseContentData,
                    4))
        }

}
