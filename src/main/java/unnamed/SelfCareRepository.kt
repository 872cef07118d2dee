/*
 * Turns app inputs into request objects for the self-care service API (ytlServiceAPIList) and
 * sends them asynchronously with Retrofit's enqueue. Most methods follow one path: create a
 * request, stamp it with a request id from generateRequestId, the locale and the stored
 * session_id, take the line from the session manager's selected account or from the caller, then
 * enqueue it with a callback adapter that often also receives the method's own inputs. Purchase,
 * card, password, roaming and similar payloads are serialized with the app's Gson and passed
 * through MessageCipher.encrypt with the stored message_key before being set as contentData. Three
 * methods (getBillPaymentDetails, cancelRoamingPass, updateAutoBillingStatus) handle the HTTP
 * answer themselves instead. Calls read shared state from PrefUtils and from the SessionManager
 * singleton, so those values and a selected account must be set before a method runs.
 */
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
import my.yes.myyes4g.repository.GoWithYesNumberCallback
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.repository.CashOutOtpCallbackAdapter
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.model.dto.IncreaseCreditLimitDTO
import my.yes.myyes4g.model.dto.PlanConversionDTO
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO
import my.yes.myyes4g.repository.ApiCallback2
import my.yes.myyes4g.repository.ApiResponseCallback2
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
import my.yes.myyes4g.model.MnpSwitchToYes
import my.yes.myyes4g.model.SookaPlan
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.repository.ApiResponseCallback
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
import my.yes.myyes4g.repository.ApiCallback3
import my.yes.myyes4g.repository.IppInstalmentCallback
import my.yes.myyes4g.repository.UpdateCreditCardCallback
import my.yes.myyes4g.webservices.ApiInterface.YTLServiceAPI
import my.yes.myyes4g.webservices.request.ytlservice.creditcard.ContentUpdateCreditCard
import my.yes.myyes4g.webservices.request.ytlservice.creditcard.RequestUpdateCreditCard
import my.yes.myyes4g.webservices.request.ytlservice.getipayippinstallment.RequestGetIpayIppInstallment
import my.yes.myyes4g.webservices.request.ytlservice.getkopiplanlist.RequestGetKopiPlanNameList
import my.yes.myyes4g.webservices.request.ytlservice.getmasterdataforaddress.RequestGetAllMasterData
import my.yes.myyes4g.webservices.request.ytlservice.getmnpstatus.RequestGetMnpStatus
import my.yes.myyes4g.webservices.request.ytlservice.getmsisdnlist.RequestGetMsisdnNumbersList
import my.yes.myyes4g.webservices.request.ytlservice.ilmusso.RequestGetIlmuSsoDetails
import my.yes.myyes4g.webservices.request.ytlservice.ippmonthlyinstalmentdetail.RequestGetIppMonthlyInstalment
import my.yes.myyes4g.webservices.request.ytlservice.updateautorenewal.RequestUpdateAutoRenewalStatus
import my.yes.myyes4g.webservices.request.ytlservice.updatebillinginfo.RequestUpdateBillingInformation
import my.yes.myyes4g.webservices.request.ytlservice.updatebillinginfo.UpdateBillingInformationContentData
import my.yes.myyes4g.webservices.request.ytlservice.updatecallforwarddetails.RequestUpdateCallForwardDetails
import my.yes.myyes4g.webservices.request.ytlservice.updatecustomertindetails.RequestUpdateCustomerTINDetails
import my.yes.myyes4g.webservices.request.ytlservice.validateusereligibilitycheck.RequestValidateEligibilityCheck
import my.yes.myyes4g.webservices.request.ytlservice.validsimserialnoforroaming.RequestValidSimSerialNoForRoaming
import android.app.Application
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO
import my.yes.myyes4g.model.dto.PlanUpgradePriceDetailDTO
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
import my.yes.myyes4g.repository.ApiResponseCallback3
import my.yes.myyes4g.repository.RepositoryCallback
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.CardDetailRequest
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.IdentityCardAddress
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.MultiLineOrder
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.OrderDetail as ActivateSimOrderDetail
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.PrimaryBundleMapIdDetails
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.QuickSellDto
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.RequestActivateSim
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.SupplementaryBundleMapId
import my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress.BillingAddress
import my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress.CustomerDetail as ActivateSimCustomerDetail
import my.yes.myyes4g.repository.ChangePasswordCallback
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
import my.yes.myyes4g.webservices.request.ytlservice.billinginfo.RequestBillingInfo
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithrewardbalance.ContentDataForAddonPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithrewardbalance.RequestAddonPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.rmwalletlist.RequestGetRMEwalletList
import my.yes.myyes4g.repository.RoamingStatusCallback
import my.yes.myyes4g.webservices.request.ytlservice.activateroaming.RequestActivateRoaming
import my.yes.myyes4g.webservices.request.ytlservice.activateroaming.RoamingContentData
import my.yes.myyes4g.webservices.request.ytlservice.cconeclickeligibilty.EligibilityCheckForOneClickTransactionContentData
import my.yes.myyes4g.webservices.request.ytlservice.cconeclickeligibilty.RequestEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.request.ytlservice.checkrecontracteligibility.RequestCheckRecontractEligibility
import my.yes.myyes4g.webservices.request.ytlservice.gettargetconversionplan.RequestGetTargetConversionPlanList
import my.yes.myyes4g.webservices.request.ytlservice.gowithyesnumber.RequestGoWithYesNumber
import my.yes.myyes4g.webservices.request.ytlservice.mnpesimsupport.RequestEsimAllowedToDisplay
import my.yes.myyes4g.webservices.request.ytlservice.purchasebillpaymentusingrewardsbalance.ContentDataForBillPaymentPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.purchasebillpaymentusingrewardsbalance.RequestBillPaymentPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.reloadpurchasecheck.RequestCheckReloadPurchase

// One repository for the YTL service: the first commit's pieces YtlServiceRepository2.kt and .2 to .8, joined.
class SelfCareRepository : BaseRepository() {

    // Builds and sends YTL service requests, such as voucher eligibility, password reset,
    // SIM and SIM replacement orders, PUK codes, add-on and wallet purchases.

    companion object {
        @JvmStatic
        fun buildReloadCardRequest(cardNo:String,toMsisdn:String) : RequestPurchaseReloadCard{
            val request = RequestPurchaseReloadCard()

            // The request id and locale come from the BaseRepository helpers that every other
            // request in this class also uses.
            request.requestId = generateRequestId()
            request.locale = getLocale()
            request.sessionId = PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token")
            request.reloadCardNumber = cardNo
            if (TextUtils.isDigitsOnly(toMsisdn)) {
                request.msisdn = toMsisdn
            } else {
                request.msisdn = toMsisdn
            }

            // sourceMsisdn, the signed-in yesid, is added only when SessionManager reports a
            // logged-in user; for a guest reload it keeps the request class's default.
            if(SessionManager.isLoggedIn()){
                request.sourceMsisdn=PrefUtils.readString(MyYes4G.instance,"yesid")
            }

            return request
        }
    }

    /**
     * Asks whether the selected line may redeem a voucher. planType is the account type
     * upper-cased with Locale.ROOT, so "prepaid" becomes "PREPAID" whatever the device language
     * is; a null account type passes through the safe call as null and the request is still sent.
     */
    fun checkVoucherRedemptionEligibility(callback: ResultCallback) {
        val webService =
            MyYes4G.instance.ytlServiceAPIList
        val request = RequestCheckVoucherRedemptionEligibility()

        request.requestId = generateRequestId()
        request.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.planType = sessionManager.selectedAccount.accountType?.uppercase(Locale.ROOT)

        // The call runs asynchronously: enqueue returns at once and CashOutOtpCallbackAdapter,
        // given this repository and the caller's callback, delivers the outcome later. The same
        // adapter class serves several unrelated calls in this class, each with a different
        // leading number.
        webService.checkVoucherRedemptionEligibility(request)
            .enqueue(CashOutOtpCallbackAdapter(1, this, callback))
    }


    /**
     * Starts a password reset for a login id. Only the request id, the locale and the login id (in
     * the msisdn field) are set; no session id, message key or selected account is read, so
     * nothing here depends on a stored session.
     */
    fun requestPasswordReset(loginId:String, callback: ResultCallback) {
        val webService = MyYes4G.instance.ytlServiceAPIList
        val request = BaseRequestYTLService()

        request.requestId = generateRequestId()
        request.locale = getLocale()
        request.msisdn = loginId

        // ApiCallback also receives loginId, so the result handler has the id the reset was asked
        // for.
        webService.notifyResetPassword(request).enqueue(ApiCallback(this,
            callback,
            loginId, 14))
    }


    /**
     * Places a new SIM registration order. Every value from simRegistrationData is read through
     * safe calls, so a null argument or a missing verifySimDetails, personalInfo or address does
     * not throw; those fields go out as null and the order is still enqueued.
     */
    fun submitSimRegistrationOrder(
        simRegistrationData: SIMRegistrationData?,
        callback: ResultCallback
    ) {
        val webService = MyYes4G.instance.ytlServiceAPIList
        val request = RequestCreateOrder()

        request.requestId = generateRequestId()
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        request.source = "MSELFCARE"
        // request.msisdn is the selected account's line, while orderDetail.msisdn further down
        // carries the number assigned during registration; the two are separate values and may
        // differ.
        request.msisdn = sessionManager.selectedAccount.msisdn

        val ekycCustomerDetail = EKYCCustomerDetail()
        // Identity comes from the stored security_id and security_type preferences, not from the
        // registration data, so they must have been saved earlier for the order to carry them.
        ekycCustomerDetail.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        ekycCustomerDetail.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")

        ekycCustomerDetail.customerFullName =
            simRegistrationData?.verifySimDetails?.personalInfo?.customerName
        ekycCustomerDetail.email = simRegistrationData?.verifySimDetails?.personalInfo?.email
        ekycCustomerDetail.alternatePhoneNumber =
            simRegistrationData?.verifySimDetails?.personalInfo?.mobileNumber
        ekycCustomerDetail.planType = simRegistrationData?.verifySimDetails?.planType
        ekycCustomerDetail.planName = simRegistrationData?.verifySimDetails?.planName
        // loginYesId is set to an empty string while the school, university and
        // supporting-document fields are set to null; all of them are assigned explicitly rather
        // than left to the class defaults.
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
        // The street text travels in addressLine1KopiOrder; addressLine, cityCode and stateCode
        // stay null, so the city and state are sent by name only.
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
        // The coordinates are the fixed text "0.0" and no location is read here. Brand and model
        // come from android.os.Build of the device running the app.
        orderDetail.longitude = "0.0"
        orderDetail.latitude = "0.0"
        orderDetail.brandName = Build.BRAND
        orderDetail.modelName = Build.MODEL
        orderDetail.msisdn = simRegistrationData?.autoAssignedYesMobileNumber
        orderDetail.simSerialNumber = simRegistrationData?.simSerialNumber
        // Port-in operator and number are copied straight from the registration data and go out
        // null when it holds none.
        orderDetail.mnpOperatorName = simRegistrationData?.portOperatorName
        orderDetail.mnpPortInNumber = simRegistrationData?.portingMobileNumber

        request.orderDetail = orderDetail
        // The callback receives the same registration object that the order was built from,
        // alongside the server answer.
        webService.createKopiOrder(request).enqueue(
            ApiCallback(
                this, callback,
                simRegistrationData, 2))
    }

    /**
     * Fetches the PUK code for the selected line, identified only by its msisdn and the stored
     * session id; the method takes no other input.
     */
    fun requestPukCode(callback: ResultCallback) {
        val webService = MyYes4G.instance.ytlServiceAPIList
        val requestPukCode = RequestPukCode()

        requestPukCode.requestId = generateRequestId()
        requestPukCode.msisdn = sessionManager.selectedAccount.msisdn
        requestPukCode.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        requestPukCode.locale = getLocale()

        webService.getPukCode(requestPukCode)
            .enqueue(CashOutOtpCallbackAdapter(15, this, callback))
    }

        /**
         * Places a SIM replacement order entirely from the caller's CreateOrderForSimReplacement.
         * Unlike most methods here it takes the line from the model's yesId, not from the selected
         * account.
         */
        fun submitSimReplacementOrder(requestSimReplacement: CreateOrderForSimReplacement, callback: ResultCallback) {
        val webService = MyYes4G.instance.ytlServiceAPIList
        val request = RequestCreateOrderForSimReplacement()

        request.requestId = generateRequestId()
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"

        request.msisdn = requestSimReplacement.yesId
        // The delivery address fields are copied as given, including sameAsBillingAddress; nothing
        // here checks them against each other or against the billing address.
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
        // The security id is upper-cased with Locale.ROOT, for example "a1234567" becomes
        // "A1234567"; a null id stays null through the safe call.
        request.securityId = requestSimReplacement.securityId?.uppercase(Locale.ROOT)
        request.securityType = requestSimReplacement.securityType

        // eSimSelected, the account type (sent as planType) and the product code are passed
        // through unchanged.
        request.eSimSelected = requestSimReplacement.eSimSelected
        request.planType = requestSimReplacement.accountType
        request.productCode = requestSimReplacement.productCode

        // The callback receives the caller's model together with the server answer.
        webService.createOrderForSimReplacement(request).enqueue(
            ApiCallback(
                this, callback, requestSimReplacement,
                3))
    }
        /**
         * Buys an add-on paid from the line's credit. The outer request names the selected line
         * (msisdn) and the signed-in yesid (sourceMsisdn) in clear, while the add-on name, offer
         * code and amount go only inside the encrypted content.
         */
        fun purchaseAddonWithYesCredit(addonPurchaseDTO: AddonPurchaseDTO, callback: ResultCallback) {
        val webService = MyYes4G.instance.ytlServiceAPIList
        val request = RequestAddOnPurchaseWithYesCredit()

        request.requestId = generateRequestId()
        request.locale = getLocale()
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")

        // Only these three fields form the payload; the roaming flag and pass name that
        // chargeAddonToBill sends are not part of this purchase.
        val requestContentData = ContentDataForAddOnPurchaseWithYesCredit()
        requestContentData.addonName = addonPurchaseDTO.addonName
        requestContentData.addonOfferCode = addonPurchaseDTO.addonOfferCode
        requestContentData.addonAmount = addonPurchaseDTO.addonAmount

        val contentJson = MyYes4G.instance.gson.toJson(requestContentData)
        val contentStr = MyYes4G.instance.gson.toJson(requestContentData)
        // The key is read from preferences on every call rather than kept in a field, so a key
        // replaced in preferences applies to the next purchase.
        val aesKey = PrefUtils.readString(MyYes4G.instance, "message_key")
        // Content data is sent as JSON encrypted with the stored message key
        request.contentData = MessageCipher.encrypt(contentStr, aesKey)

        // ApiCallback is given the DTO that produced the payload.
        webService.purchaseAddonUsingYesCredit(request).enqueue(ApiCallback(this, callback,addonPurchaseDTO,
            15))
    }
        /**
         * Opens an e-wallet order. The caller supplies the whole content object, which is
         * serialized as it stands with the app's Gson and encrypted, so what the server sees is
         * decided by the caller.
         */
        fun purchaseWithWallet(purchaseContentData: PurchaseWithWalletContentData,
                                callback: ResultCallback) {
            val webService = MyYes4G.instance.ytlServiceAPIList
            val request = RequestPurchaseWithWallet()

            request.requestId = generateRequestId()
            request.msisdn = sessionManager.selectedAccount.msisdn
            request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
            request.locale = getLocale()
            request.appVersion = "1.0"

            val contentDataStr = MyYes4G.instance.gson.toJson(purchaseContentData)
            val aesKey = PrefUtils.readString(MyYes4G.instance, "message_key")
            val encryptedContentData = MessageCipher.encrypt(contentDataStr, aesKey)
            request.contentData = encryptedContentData

            // sourceMsisdn lies outside the encrypted content, so setting it after encryption does
            // not change the payload.
            request.sourceMsisdn = PrefUtils.readString(MyYes4G.instance,"yesid")

            val json = MyYes4G.instance.gson.toJson(purchaseContentData)

            // The answer and the original, unencrypted content object go to ApiCallback.
            webService.createOrderIdForEWallet(request).enqueue(
                ApiCallback(this, callback, purchaseContentData,
                    4))
        }


    /*
     * Builds and sends the add-on purchase, plan conversion, saved-card purchase and purchase history requests.
     * Request content data is serialized to JSON and encrypted with the stored message key.
     */
    public fun createPurchaseWithSavedCard(requestReload: ReloadPurchaseDTO?, requestAddon: AddonPurchaseDTO?, billPaymentDTO: BillPaymentDTO?,
                                           requestIncreaseCreditLimit: IncreaseCreditLimitDTO?,planConversionDTOObj: PlanConversionDTO?,
                                           callback: ResultCallback) {
        // One entry point for five kinds of saved-card purchase; the caller passes one DTO and
        // leaves the rest null. The outer request carries the selected line and the signed-in
        // yesid, while what is bought goes into the encrypted OrderDetailsContentData.
        val transactionService = MyYes4G.instance.ytlServiceAPIList
        val savedCardTransaction = RequestCreatePurchaseOrderWithSavedCreditCard()
        savedCardTransaction.requestId = generateRequestId()
        savedCardTransaction.locale = getLocale()
        savedCardTransaction.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        savedCardTransaction.msisdn = sessionManager.selectedAccount.msisdn
        savedCardTransaction.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        // Created before the branches: if every DTO is null it stays empty, no purchaseType is
        // set, and that empty object is still encrypted and sent.
        val orderDetailsContentData = OrderDetailsContentData()
        // The first non-null argument, in the order reload, add-on, bill payment, credit limit,
        // plan conversion, decides the purchase. For example, with both requestReload and
        // requestAddon given, purchaseType is RELOAD_PURCHASE and the add-on details are left out
        // of the request.
        if (requestReload != null) {
            savedCardTransaction.purchaseType = "RELOAD_PURCHASE"
            val orderDetailsSavedCard = OrderDetailsSavedCard()
            orderDetailsSavedCard.reloadDay = requestReload.reloadDay
            orderDetailsSavedCard.subscribeAutoReload = requestReload.subscribeAutoReload
            orderDetailsSavedCard.reloadAmount = requestReload.reloadAmount
            orderDetailsSavedCard.reloadName = requestReload.reloadName
            orderDetailsSavedCard.paymentToReceiver = requestReload.paymentToReceiver
            orderDetailsContentData.orderDetailsSavedCard = orderDetailsSavedCard
            // receiverMsisdn is set only in the reload, add-on and bill-payment branches;
            // credit-limit and plan-conversion purchases go out without it.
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
            // All four bill amounts are copied as the DTO holds them; no rounding or choosing
            // between them happens here, unlike makeBillPaymentWithRewardsBalance.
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
            // Only the amount is sent; the auto-renew, receiver and reload fields stay unset for
            // this purchase type.
            orderDetailsSavedCard.increaseCreditLimitAmount = requestIncreaseCreditLimit.increaseCreditLimitAmount
            orderDetailsContentData.orderDetailsSavedCard = orderDetailsSavedCard
        } else if(planConversionDTOObj!= null){
            savedCardTransaction.purchaseType = "CONVERT_PLAN"
            val orderDetailsSavedCard = OrderDetailsSavedCard()
            // A plan-conversion payment names its order only by planConversionTxnOrderID; no plan
            // details are repeated in the content.
            orderDetailsSavedCard.planConversionTxnOrderID = planConversionDTOObj.planConversionTxnOrderID
            orderDetailsContentData.orderDetailsSavedCard = orderDetailsSavedCard
        }

        val transactionJson = MyYes4G.instance.gson.toJson(orderDetailsContentData)
        // Serialization and encryption run after the branch has filled the content object; moving
        // this above the branches would encrypt an empty object.
        savedCardTransaction.contentData = MessageCipher.encrypt(MyYes4G.instance.gson.toJson(orderDetailsContentData), PrefUtils.readString(MyYes4G.instance, "message_key"))
        // ApiCallback2 receives all five DTOs, including the null ones, together with the caller's
        // callback.
        transactionService.createPurchaseOrderWithSavedCreditCard(savedCardTransaction)
            .enqueue(ApiCallback2(this, callback, requestReload,requestAddon,billPaymentDTO,
                    requestIncreaseCreditLimit,planConversionDTOObj, 3))
    }

    /**
     * Buys an add-on charged to the bill. Besides name, amount and offer code, the encrypted
     * content carries the DTO's roaming flag and roaming pass name, so a roaming purchase goes
     * through this same call with those two fields filled.
     */
    public fun chargeAddonToBill(addonPurchaseRequestDTO: AddonPurchaseDTO, callback: ResultCallback) {
        val ytlAPI = MyYes4G.instance.ytlServiceAPIList
        val requestPurchaseAddonChargeToBill = RequestPurchaseAddonChargeToBill()
        requestPurchaseAddonChargeToBill.requestId = generateRequestId()
        requestPurchaseAddonChargeToBill.locale = getLocale()
        requestPurchaseAddonChargeToBill.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestPurchaseAddonChargeToBill.msisdn = sessionManager.selectedAccount.msisdn
        requestPurchaseAddonChargeToBill.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        val addonContentData = AddonContentData()
        addonContentData.addonName = addonPurchaseRequestDTO.addonName
        addonContentData.roamingAddOnPurchase = addonPurchaseRequestDTO.roamingAddOnPurchase
        addonContentData.roamingPassName = addonPurchaseRequestDTO.roamingPassName
        addonContentData.addonAmount = addonPurchaseRequestDTO.addonAmount
        addonContentData.addonOfferCode = addonPurchaseRequestDTO.addonOfferCode
        MyYes4G.instance.gson.toJson(addonContentData)
        requestPurchaseAddonChargeToBill.contentData = MessageCipher.encrypt(MyYes4G.instance.gson.toJson(addonContentData), PrefUtils.readString(MyYes4G.instance, "message_key"))
        // The callback gets the DTO back with the result.
        ytlAPI.purchaseAddonChargeToBill(requestPurchaseAddonChargeToBill).enqueue(ApiCallback(this, callback, addonPurchaseRequestDTO, 16))
    }

    /**
     * Adds an add-on at no charge. accountID is sent as the add-on name and offerCode as the offer
     * code, both nullable and passed as given; the amount is the fixed text "0.00".
     */
    public fun addAddonWithoutPayment(accountID: String?, offerCode: String?, callback: ResultCallback) {
        val ytlAPI = MyYes4G.instance.ytlServiceAPIList
        val requestRemoveAddOn = RequestAddOnPurchaseWithoutPayment()
        requestRemoveAddOn.requestId = generateRequestId()
        requestRemoveAddOn.locale = getLocale()
        requestRemoveAddOn.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestRemoveAddOn.msisdn = sessionManager.selectedAccount.msisdn
        requestRemoveAddOn.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        val addonAddContentData = ContentDataForAddOnPurchaseWithoutPayment()
        addonAddContentData.addonName = accountID
        addonAddContentData.addonAmount = "0.00"
        addonAddContentData.addonOfferCode = offerCode
        MyYes4G.instance.gson.toJson(addonAddContentData)
        requestRemoveAddOn.contentData = MessageCipher.encrypt(MyYes4G.instance.gson.toJson(addonAddContentData), PrefUtils.readString(MyYes4G.instance, "message_key"))
        // appVersion sits on the outer request, so setting it after encryption leaves the payload
        // unchanged.
        requestRemoveAddOn.appVersion = "1.0"
        // ApiResponseCallback2 keeps accountID and offerCode for the result handler.
        ytlAPI.purchaseAddonWithoutPayment(requestRemoveAddOn)
            .enqueue(ApiResponseCallback2(3, callback, this, accountID, offerCode))
    }

    /**
     * Places a plan conversion order from the accumulated PlanUpgradeAndConversion state. Identity
     * comes from stored preferences, the line and source plan type from accountInfoList, and the
     * pricing fields are copied unchanged; only the outstanding bill amount is reformatted.
     */
    public fun createPlanConversion(planUpgradeAndConversion: PlanUpgradeAndConversion, callback: ResultCallback){
        val upgradeService = MyYes4G.instance.ytlServiceAPIList
        val requestCreatePlanUpgradeOrder = RequestCreatePlanConversionOrder()
        requestCreatePlanUpgradeOrder.requestId = generateRequestId()
        requestCreatePlanUpgradeOrder.sessionId =  PrefUtils.readString(MyYes4G.instance, "session_id")
        requestCreatePlanUpgradeOrder.locale = getLocale()
        requestCreatePlanUpgradeOrder.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        requestCreatePlanUpgradeOrder.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        // The line is taken from accountInfoList rather than from the selected account; if
        // accountInfoList is null, msisdn and sourcePlanType go out null.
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
        // Rounds to two decimals and formats with a dot whatever the device locale: 12.3456 times
        // 100 is 1234.56, Math.round gives 1235, dividing by 100.0 gives 12.35, and "%.2f" yields
        // "12.35". If the eligibility response or its amount is null, the argument is null and
        // Java's Formatter writes the text "null".
        requestCreatePlanUpgradeOrder.outstandingBillAmount = java.lang.String.format(
            Locale.US,
            "%.2f",
            planUpgradeAndConversion.responseCheckRecontractEligibility?.outstandingBalanceAmount
                ?.let { Math.round(it.toDouble() * 100) / 100.0 }
        )
        // reContractFlow mirrors etcRecontractEligible from the earlier eligibility response; with
        // no response it goes out null.
        requestCreatePlanUpgradeOrder.reContractFlow = planUpgradeAndConversion.responseCheckRecontractEligibility?.etcRecontractEligible
        requestCreatePlanUpgradeOrder.appVersion = "1.0"
        // loggedInYesId is the signed-in yesid, which can differ from the line being converted.
        requestCreatePlanUpgradeOrder.loggedInYesId = PrefUtils.readString(MyYes4G.instance, "yesid")
        requestCreatePlanUpgradeOrder.eSim = planUpgradeAndConversion.eSim
        requestCreatePlanUpgradeOrder.eSIMUser = planUpgradeAndConversion.eSimUser
        requestCreatePlanUpgradeOrder.targetProductCode = planUpgradeAndConversion.productCode
        requestCreatePlanUpgradeOrder?.targetSubsPlanCode = planUpgradeAndConversion.targetSubsPlanCode


        // partNumber is passed through as given; the chosen add-ons and accessories follow as a
        // list of bundle ids.
        requestCreatePlanUpgradeOrder.partNumber = planUpgradeAndConversion.partNumber
        // Add-on bundle ids are added first, then accessory bundle ids, so the list keeps that
        // order. Items whose bundle list is null are skipped.
        val bundleIdList = ArrayList<String>()
        if (!planUpgradeAndConversion.finalSelectedAddonDetailsList.isNullOrEmpty()
        ) {

            // Each id is turned into text by concatenating it to an empty string; bundle id 42
            // becomes "42", and a null bundleId would become the text "null".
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


        // An empty list is replaced by null, so a conversion with no add-ons or accessories sets
        // the field to null rather than to an empty list.
        if (bundleIdList.isNotEmpty()) {

            requestCreatePlanUpgradeOrder.targetAccessoriesBundleIdList = bundleIdList

        } else {

            requestCreatePlanUpgradeOrder.targetAccessoriesBundleIdList = null

        }

// Send address if device or sim is attached
        if (planUpgradeAndConversion.deviceRequired || planUpgradeAndConversion.simRequired) {
            // When a device or a SIM is part of the order, the delivery address is sent explicitly
            // with sameAsBillingAddress false, together with the alternate phone number.
            requestCreatePlanUpgradeOrder.sameAsBillingAddress = false
            requestCreatePlanUpgradeOrder.alternatePhoneNumber = planUpgradeAndConversion.alternatePhoneNumber

            // Only the address line, city and state with their codes, and the postal code are
            // filled; no country is set on this Address.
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
            // All three fields are cleared to null rather than left at their defaults, so no
            // address part goes with an order that needs neither device nor SIM.
            requestCreatePlanUpgradeOrder.alternatePhoneNumber = null
            requestCreatePlanUpgradeOrder.address = null
        }
        // Reads the stored is_native_sim_user_flag_upgrade setting from the MyYes preferences file
        // through TextFormatter2.
        val isUpgraded = TextFormatter2.readBooleanPreference(MyYes4G.instance, "MyYes", 0, "is_native_sim_user_flag_upgrade", false)
        // The flag is sent as true or left null; false is never written to the request.
        if (isUpgraded) {
            requestCreatePlanUpgradeOrder.nativeSimRequiredFlag = true
        } else {
            requestCreatePlanUpgradeOrder.nativeSimRequiredFlag = null
        }


        // ApiCallback receives the whole PlanUpgradeAndConversion object with the result.
        upgradeService.createPlanConversionOrder(requestCreatePlanUpgradeOrder).enqueue(ApiCallback(this, callback,planUpgradeAndConversion, 5))
    }

    /**
     * Fetches purchase history for the selected line with the stored identity; itemClickListener
     * receives the result as callback does in the other methods.
     */
    public fun purchaseHistoryOfTransaction(itemClickListener: ResultCallback) {
        val transactionService = MyYes4G.instance.ytlServiceAPIList
        val purchaseHistory = RequestGetPurchaseHistory()
        purchaseHistory.requestId = generateRequestId()
        purchaseHistory.msisdn = sessionManager.selectedAccount.msisdn
        purchaseHistory.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        purchaseHistory.locale = getLocale()
        // toString() runs before uppercase, so a null account type becomes the text "null" and is
        // sent as "NULL", while "postpaid" is sent as "POSTPAID".
        purchaseHistory.accountType = sessionManager.selectedAccount.accountType.toString().uppercase(Locale.ROOT)
        purchaseHistory.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        purchaseHistory.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        transactionService.getPurchaseHistory(purchaseHistory).enqueue(CashOutOtpCallbackAdapter(16, this, itemClickListener))
    }




    /**
     * Orders supplementary lines for the selected account. The request is built in an apply block,
     * so the plain names inside refer to request fields, while details and context come from the
     * enclosing method.
     */
    fun submitSupplementaryPlanOrder(
        details: SupplementaryPlanRegistrationDetails,
        callback: ResultCallback,
    ) {
        val context = MyYes4G.instance
        val api = context.ytlServiceAPIList
        val request = RequestCreateSupplementaryPlanOrder().apply {
            requestId = generateRequestId()
            sessionId = PrefUtils.readString(context, "session_id")
            // BaseRepository.getLocale is the same helper the other methods call without
            // qualification.
            locale = BaseRepository.getLocale()
            appVersion = "1.0"
            msisdn = sessionManager.selectedAccount.msisdn
            // The plan name is the stored plan_name preference and the plan type the selected
            // account's type upper-cased, for example "postpaid" to "POSTPAID"; Kotlin's
            // uppercase() without a locale is locale-invariant.
            planName = PrefUtils.readString(context, "plan_name")
            planType = sessionManager.selectedAccount.accountType?.uppercase()
            securityId = PrefUtils.readString(context, "security_id")
            securityType = PrefUtils.readString(context, "security_type")
            // The chosen product codes and the chosen plan names are sent as two separate lists
            // taken straight from details.
            productCodeList = details.selectedProductCode
            // The address is always given separately: sameAsBillingAddress is false, street is an
            // empty string and country is fixed to MALAYSIA, whatever details holds.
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
            esim = details.isESimSelectedByUser
            // The eSIM block is created only when the user picked eSIM; inside the nested apply,
            // msisdn and password name the ESimOrderDetail fields, not the outer request's msisdn.
            // Without eSIM, eSimOrderDetail keeps the request's default.
            if (details.isESimSelectedByUser) {
                eSimOrderDetail = ESimOrderDetail().apply {
                    msisdn = details.msisdn
                    password = details.password
                }
            }
        }
        // The callback receives details back along with the result.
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
        callback: ResultCallback,
    ) {
        val context = MyYes4G.instance
        val api = context.ytlServiceAPIList
        // Buys a reload card with the request from the companion builder, so it uses the stored
        // basic-auth token as session id and adds sourceMsisdn only for a logged-in user;
        // reloadName and reloadAmount also go to ApiResponseCallback.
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

    /**
     * Pays through an e-wallet. The caller's content object is serialized and encrypted in full
     * inside the apply block, so contentData is ready before the request is enqueued.
     */
    fun payWithEwallet(
        contentDataForReloadPurchaseUsingEwallet: PaymentWithEwalletContentData,
        callback: ResultCallback,
    ) {
        val context = MyYes4G.instance
        val api = context.ytlServiceAPIList
        val request = RequestPaymentWithEwallet().apply {
            requestId = generateRequestId()
            msisdn = sessionManager.selectedAccount.msisdn
            // sourceMsisdn is the signed-in yesid and msisdn the selected line; both travel
            // outside the encrypted content.
            sourceMsisdn = PrefUtils.readString(context, "yesid")
            sessionId = PrefUtils.readString(context, "session_id")
            locale = BaseRepository.getLocale()
            appVersion = "1.0"
            // Content data is sent encrypted with the stored message key
            contentData = MessageCipher.encrypt(
                context.gson.toJson(contentDataForReloadPurchaseUsingEwallet),
                PrefUtils.readString(context, "message_key"),
            )
        }
        val jsonRequest = context.gson.toJson(contentDataForReloadPurchaseUsingEwallet)
        // ApiCallback gets the unencrypted content object, not the encrypted string.
        api.doPaymentWithEwallet(request).enqueue(
            ApiCallback(
                this, callback, contentDataForReloadPurchaseUsingEwallet, 7,
            ),
        )
    }

    /**
     * Buys a reload with the rewards balance. Identity, the service account number and both line
     * ids are set on the outer request; only the reload name and amount are encrypted.
     */
    fun purchaseReloadWithRewards(
        reloadName: String,
        reloadAmount: String,
        callback: ResultCallback,
    ) {
        val context = MyYes4G.instance
        val api = context.ytlServiceAPIList
        val request = RequestReloadPurchaseUsingRewards().apply {
            requestId = generateRequestId()
            locale = BaseRepository.getLocale()
            sessionId = PrefUtils.readString(context, "session_id")
            securityType = PrefUtils.readString(context, "security_type")
            securityId = PrefUtils.readString(context, "security_id")
            msisdn = sessionManager.selectedAccount.msisdn
            // serviceAccountNo is the selected account's account number, which the rewards calls
            // in this class send alongside msisdn.
            serviceAccountNo = sessionManager.selectedAccount.accountNumber
            appVersion = "1.0"
            sourceMsisdn = PrefUtils.readString(context, "yesid")
        }

        val contentDataForReloadPurchaseUsingRewards = ContentDataForReloadPurchaseUsingRewards()
        contentDataForReloadPurchaseUsingRewards.reloadName = reloadName
        contentDataForReloadPurchaseUsingRewards.reloadAmount = reloadAmount
        val jsonRequest = context.gson.toJson(contentDataForReloadPurchaseUsingRewards)
        // Encrypts a fresh serialization of the content object with the stored message_key.
        request.contentData = MessageCipher.encrypt(
            context.gson.toJson(contentDataForReloadPurchaseUsingRewards),
            PrefUtils.readString(context, "message_key"),
        )
        // ApiResponseCallback2 gets reloadName and reloadAmount for the result handler.
        api.purchaseReloadWithRewardsBalance(request)
            .enqueue(
                ApiResponseCallback2(
                    4, callback, this, reloadName, reloadAmount,
                ),
            )
    }

    /**
     * Submits a number port. The line comes from mnpSwitchToYes.msisdn, not from the selected
     * account, nothing is encrypted, and identity comes from the stored security preferences.
     */
    fun processMnpNumber(
        mnpSwitchToYes: MnpSwitchToYes,
        callback: ResultCallback,
    ) {
        val context = MyYes4G.instance
        val api = context.ytlServiceAPIList
        val request = RequestProcessMnpYesNumber().apply {
            requestId = generateRequestId()
            sessionId = PrefUtils.readString(context, "session_id")
            locale = BaseRepository.getLocale()
            appVersion = "1.0"
            mnpNumber = mnpSwitchToYes.mnpNumber
            mnpPortinOperator = mnpSwitchToYes.mnpPortinOperator
            msisdn = mnpSwitchToYes.msisdn
            eSim = mnpSwitchToYes.eSim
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
     * Buys the add-on described by the plan argument. With a null plan, the product bundle id,
     * plan name and payment info all go out null, yet the request is still built and sent.
     */
    fun purchaseSookaAddon(sookaPlan: SookaPlan?, callback: ResultCallback) {
        val context = MyYes4G.instance
        val api = context.ytlServiceAPIList
        val request = RequestPurchaseSookaAddon().apply {
            appVersion = "1.0"
            locale = BaseRepository.getLocale()
            requestId = generateRequestId()
            sessionId = PrefUtils.readString(context, "session_id")
            msisdn = sessionManager.selectedAccount.msisdn
            sourceMsisdn = PrefUtils.readString(context, "yesid")
        }
        val purchaseSookaAddonContentData = PurchaseSookaAddonContentData()
        val customerDetail = CustomerDetail().apply {
            // Customer details come wholly from stored preferences (security ids, gender, name,
            // email, yesid); customerYesId is the selected line, which may differ from loginYesId.
            securityId = PrefUtils.readString(context, "security_id")
            securityType = PrefUtils.readString(context, "security_type")
            gender = PrefUtils.readString(context, "customer_gender")
            customerFullName = PrefUtils.readString(context, "customer_name")
            email = PrefUtils.readString(context, "customer_email")
            loginYesId = PrefUtils.readString(context, "yesid")
            customerYesId = sessionManager.selectedAccount.msisdn
        }
        purchaseSookaAddonContentData.customerDetail = customerDetail
        purchaseSookaAddonContentData.orderDetail =
            my.yes.myyes4g.webservices.request.ytlservice.sookaorder.OrderDetail().apply {
                productBundleId = sookaPlan?.productBundleId
                planName = sookaPlan?.planName
                // applicationSource is the fixed text MY_YES_APP.
                applicationSource = "MY_YES_APP"
            }
        purchaseSookaAddonContentData.deliveryAddress =
            my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon.DeliveryAddress()
        purchaseSookaAddonContentData.paymentInfo = sookaPlan?.paymentInfo
        val jsonRequest = context.gson.toJson(purchaseSookaAddonContentData)
        // The whole content object, customer details included, is encrypted with message_key; only
        // the outer request fields travel in clear.
        request.contentData = MessageCipher.encrypt(
            context.gson.toJson(purchaseSookaAddonContentData),
            PrefUtils.readString(context, "message_key"),
        )
        // The plan object, possibly null, goes to ApiCallback with the result.
        api.purchaseSookaAddon(request)
            .enqueue(ApiCallback(this, callback, sookaPlan, 17))
    }

    /**
     * Requests a one-time password for a cash-out on the selected line. operationType is fixed to
     * CASHOUT, and appVersion is the number 1.0 because this request type's field is numeric, not
     * text.
     */
    fun generateCashOutOtp(callback: ResultCallback) {
        val context = MyYes4G.instance
        val api = context.ytlServiceAPIList
        val request = RequestGenerateOtpForCashOut().apply {
            requestId = generateRequestId()
            sessionId = PrefUtils.readString(context, "session_id")
            locale = BaseRepository.getLocale()
            msisdn = sessionManager.selectedAccount.msisdn
            operationType = "CASHOUT"
            appVersion = 1.0
        }
        api.generateOTPForCashOut(request).enqueue(CashOutOtpCallbackAdapter(2, this, callback))
    }

    /**
     * Redeems a voucher for the selected line; appVersion is "1.3" for this call.
     */
    fun redeemVoucher(
        voucherCode: String,
        voucherCustomerId: String,
        requestType: String, callback: ResultCallback,
    ) {
        val context = MyYes4G.instance
        val api = context.ytlServiceAPIList
        val requestRedeemVoucher = RequestRedeemVoucher().apply {
            requestId = generateRequestId()
            msisdn = sessionManager.selectedAccount.msisdn
            sessionId = PrefUtils.readString(context, "session_id")
            locale = BaseRepository.getLocale()
            // Plan type is upper-cased with Locale.ROOT as in checkVoucherRedemptionEligibility,
            // and the plan name is read from plan_name.
            planType = sessionManager.selectedAccount.accountType?.uppercase(Locale.ROOT)
            planName = PrefUtils.readString(context, "plan_name")
            this.voucherCode = voucherCode
            this.voucherCustomerId = voucherCustomerId
            this.requestType = requestType
            appVersion = "1.3"
        }
        // requestType, voucherCode and voucherCustomerId are all sent to the server and also
        // handed to ApiCallback3.
        api.redeemVoucher(requestRedeemVoucher)
            .enqueue(
                ApiCallback3(
                    this, callback, requestType,
                    voucherCode, voucherCustomerId, 4,
                ),
            )
    }

    /**
     * Lists roaming add-ons active on the selected line for one category; this call sends
     * appVersion "2.0".
     */
    fun getActiveRoamingAddOn(categoryName: String, callback: ResultCallback) {
        val context = MyYes4G.instance
        val api = context.ytlServiceAPIList
        val request = RequestGetActiveRoamingAddOn().apply {
            requestId = generateRequestId()
            msisdn = sessionManager.selectedAccount.msisdn
            sessionId = PrefUtils.readString(context, "session_id")
            locale = BaseRepository.getLocale()
            appVersion = "2.0"
            this.categoryName = categoryName
        }
        api.getActiveRoamingAddOn(request)
            .enqueue(
                ApiResponseCallback3(
                    0, callback, this, categoryName,
                ),
            )
    }

    /**
     * Reserves a chosen number. No line or identity is read from the session; the reserved number
     * and the mnp flag are the only inputs, and both also go back to RegistrationCallback.
     */
    fun reserveMsisdn(mnp: Boolean, reserveMsisdn: String, callback: ResultCallback) {
        val context = MyYes4G.instance
        val api = context.ytlServiceAPIList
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

    /**
     * Fetches add-on details for the selected line. appVersion is the caller's value rather than a
     * fixed one, and the three roaming arguments are nullable and sent as given.
     */
    fun getAddOnsList(
        appVersion: String?, roamingPassName: String?,
        roamingPassEnabled: Boolean?, roamingCategoryName: String?,
        callback: ResultCallback,
    ) {
        val context = MyYes4G.instance
        val api = context.ytlServiceAPIList
        val request = RequestGetAddOnsListDetails().apply {
            requestId = generateRequestId()
            locale = BaseRepository.getLocale()
            sessionId = PrefUtils.readString(context, "session_id")
            msisdn = sessionManager.selectedAccount.msisdn
            packageName = PrefUtils.readString(context, "package_name")
            // accountType is sent as stored, without the upper-casing other plan-type fields here
            // receive; package_name comes from preferences.
            accountType = sessionManager.selectedAccount.accountType
            this.appVersion = appVersion
            securityType = PrefUtils.readString(context, "security_type")
            securityId = PrefUtils.readString(context, "security_id")
            this.roamingPassName = roamingPassName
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

    // Request builders for YTL service calls that update or query account details,
    // such as auto-renewal, instalments, billing, call forwarding, credit card, TIN,
    // roaming, MNP status, eligibility and MSISDN lists.
    fun updateAutoRenewalStatus(
        planName: String?,
        offerCode: String?,
        callback: ResultCallback?,
    ) {
        // Turns auto-renewal off for one add-on plan on the selected line.
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.ytlServiceAPIList
        val request = RequestUpdateAutoRenewalStatus()
        request.setRequestId(generateRequestId())
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        // enableAutoRenewal is fixed to "NO", so this method cannot switch auto-renewal on.
        request.enableAutoRenewal = "NO"
        request.renewalPlanName = planName
        request.addonOfferCode = offerCode
        // The source account number comes from the plan_account_nember preference; the key must
        // match, letter for letter, the one the number was saved under, as in
        // updateCallForwardDetails and updateAutoBillingStatus.
        request.sourceAccountNumber = (
            PrefUtils.readString(
                MyYes4G.instance!!,
                "plan_account_nember",
            )
        )
        // planName and offerCode travel on to ApiResponseCallback.
        requestApi.updateAutoRenewalStatus(request).enqueue(
            ApiResponseCallback(
                this,
                callback,
                planName,
                offerCode,
                10,
            ),
        )
    }

    /**
     * Asks for the monthly instalment of an instalment plan. Only tenure type and plan amount are
     * sent, with no line; tenure 12 and cost 2400.0 go out unchanged as ippTenureType 12 and
     * planAmount 2400.0.
     */
    fun getIppMonthlyInstalment(
        tenureId: Long,
        objCost: Double,
        callback: ResultCallback?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.ytlServiceAPIList
        val request = RequestGetIppMonthlyInstalment()
        request.setRequestId(generateRequestId())
        request.setLocale(getLocale())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.ippTenureType = tenureId
        request.planAmount = objCost
        request.appVersion = "1.0"
        // IppInstalmentCallback takes the cost and tenure first, then this repository and the
        // callback, a different argument order from ApiCallback.
        requestApi.getIPPMonthlyInstalment(request).enqueue(
            IppInstalmentCallback(
                objCost,
                tenureId,
                this,
                callback,
            ),
        )
    }

    /**
     * Updates the billing information of the selected line; the caller's content object is
     * serialized and encrypted in full.
     */
    fun updateBillingInfo(
        contentBilling: UpdateBillingInformationContentData,
        callback: ResultCallback?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.ytlServiceAPIList
        val request = RequestUpdateBillingInformation()
        request.setRequestId(generateRequestId())
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.contentData = (
            MessageCipher.encrypt(
                MyYes4G.instance!!.gson.toJson(contentBilling),
                PrefUtils.readString(MyYes4G.instance!!, "message_key"),
            )
        )
        // The unencrypted content object goes to ApiCallback with the result.
        requestApi.updateBillingInfo(request)
            .enqueue(ApiCallback(this, callback, contentBilling, 20))
    }

    /**
     * Requests single sign-on details for the selected line, passing the caller's sessionUUID,
     * which also goes to ApiCallback.
     */
    fun getIlmuSsoDetails(
        sessionUUID: String?,
        callback: ResultCallback?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.ytlServiceAPIList
        val request = RequestGetIlmuSsoDetails()
        request.setRequestId(generateRequestId())
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.appVersion = "1.0"
        request.sessionUUID = sessionUUID
        requestApi.getIlmuSsoDetails(request)
            .enqueue(ApiCallback(this, callback, sessionUUID, 9))
    }

    /**
     * Updates call forwarding for the selected line. The type argument is sent as status, and the
     * billing account number comes from plan_account_nember.
     */
    fun updateCallForwardDetails(
        numberToForward: String?,
        type: String?,
        callback: ResultCallback?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.ytlServiceAPIList
        val request = RequestUpdateCallForwardDetails()
        request.setRequestId(generateRequestId())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.appVersion = "1.0"
        request.billingAccountNumber = (
            PrefUtils.readString(
                MyYes4G.instance!!,
                "plan_account_nember",
            )
        )
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.numberToForward = numberToForward
        request.status = type
        // numberToForward and type return to ApiResponseCallback with the result.
        requestApi.updateCallForwardDetails(request).enqueue(
            ApiResponseCallback(this, callback, numberToForward, type, 11),
        )
    }

    /**
     * Lists instalment options for a plan and product. The line is the caller's msisdn, not the
     * selected account, and all three inputs return to ApiCallback3.
     */
    fun getIpayIppInstallmentList(
        msisdn: String?,
        planName: String?,
        productCode: String?,
        callback: ResultCallback?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.ytlServiceAPIList
        val request = RequestGetIpayIppInstallment()
        request.setRequestId(generateRequestId())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.appVersion = "1.0"
        request.planName = planName
        request.productCode = productCode
        request.setMsisdn(msisdn)
        requestApi.getIpay88IPPInstallmentList(request).enqueue(
            ApiCallback3(
                this,
                callback,
                msisdn,
                planName,
                productCode,
                1,
            ),
        )
    }

    /**
     * Adds, replaces or deletes the saved credit card. The billing account number is placed in the
     * request's msisdn field, and all card data goes only inside the encrypted content.
     */
    fun updateCreditCard(
        deleteCard: Boolean,
        billingAccountNumber: String?,
        creditCardNumber: String?,
        nameOnCard: String?,
        cardExpiryMonth: String?,
        cardExpiryYear: String?,
        cardType: String?,
        countryCode: String,
        callback: ResultCallback?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.ytlServiceAPIList
        val request = RequestUpdateCreditCard()
        request.setRequestId(generateRequestId())
        request.setMsisdn(billingAccountNumber)
        request.setLocale(getLocale())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        val content = ContentUpdateCreditCard()
        content.creditCardNumber = creditCardNumber
        content.nameOnCard = nameOnCard
        content.expiryMonth = cardExpiryMonth
        content.expiryYear = cardExpiryYear
        content.cardType = cardType
        content.countryCode = countryCode
        // deleteCard is sent as the text "true" or "false".
        content.deleteCard = "" + deleteCard
        // source is the fixed text MSELFCARE, as in submitSimRegistrationOrder.
        content.source = "MSELFCARE"
        request.contentData = (
            MessageCipher.encrypt(
                MyYes4G.instance!!.gson.toJson(content),
                PrefUtils.readString(MyYes4G.instance!!, "message_key"),
            )
        )
        MyYes4G.instance!!.gson.toJson(content)
        // UpdateCreditCardCallback receives every argument, card details included, so the outcome
        // handler holds the same values that were sent.
        requestApi.updateCreditCard(request).enqueue(
            UpdateCreditCardCallback(
                callback,
                this,
                billingAccountNumber,
                creditCardNumber,
                nameOnCard,
                cardExpiryMonth,
                cardExpiryYear,
                cardType,
                countryCode,
                deleteCard,
            ),
        )
    }

    /**
     * Fetches plan names for a SIM registration. Identity comes from stored preferences and the
     * date of birth from the registration data, which goes out null if verifySimDetails or
     * personalInfo is missing.
     */
    fun getKopiPlanNameList(
        regData: SIMRegistrationData,
        callback: ResultCallback,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.ytlServiceAPIList
        val request = RequestGetKopiPlanNameList()
        request.setRequestId(generateRequestId())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.appVersion = "1.0"
        request.securityId = (
            PrefUtils.readString(
                MyYes4G.instance!!,
                "security_id",
            )
        )
        request.securityType = (
            PrefUtils.readString(
                MyYes4G.instance!!,
                "security_type",
            )
        )
        request.dob = (
            regData.verifySimDetails?.personalInfo?.dateOfBirth
        )
        request.msisdn = sessionManager.selectedAccount.msisdn
        // The parameter is typed ResultCallback, but this cast throws ClassCastException unless
        // the caller passes a ResultCallback.
        requestApi.getKopiPlanNameList(request).enqueue(
            ApiCallback(
                this,
                callback as ResultCallback,
                regData,
                10,
            ),
        )
    }

    /**
     * Updates the customer TIN of the selected line; customerTin is sent as given, null included,
     * with identity from stored preferences.
     */
    fun updateCustomerTinDetails(
        customerTin: String?,
        callback: ResultCallback?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.ytlServiceAPIList
        val request = RequestUpdateCustomerTINDetails()
        request.setRequestId(generateRequestId())
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.appVersion = "1.0"
        request.securityId = (
            PrefUtils.readString(
                MyYes4G.instance!!,
                "security_id",
            )
        )
        request.securityType = (
            PrefUtils.readString(
                MyYes4G.instance!!,
                "security_type",
            )
        )
        request.customerTin = customerTin
        requestApi.updateCustomerTINDetails(request)
            .enqueue(ApiCallback(this, callback, customerTin, 21))
    }

    /**
     * Fetches master data of every type: masterDataType is fixed to ALL and no line is sent.
     */
    fun getAllMasterData(callback: ResultCallback) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.ytlServiceAPIList
        val request = RequestGetAllMasterData()
        request.setRequestId(generateRequestId())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.masterDataType = "ALL"
        request.appVersion = "1.0"
        requestApi.getAllMasterData(request)
            .enqueue(RepositoryCallback(4, callback, this))
    }

    /**
     * Checks the selected line for roaming; the request carries only the line, session, locale and
     * appVersion, with no serial number of its own.
     */
    fun validateSimSerialNoForRoaming(callback: ResultCallback) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.ytlServiceAPIList
        val request = RequestValidSimSerialNoForRoaming()
        request.setRequestId(generateRequestId())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.appVersion = "1.0"
        request.msisdn = sessionManager.selectedAccount.msisdn
        requestApi.validSimSerialNoForRoaming(request)
            .enqueue(RepositoryCallback(7, callback, this))
    }

    /**
     * Checks a number port's status. securityId!! throws NullPointerException before any request
     * is made when securityId is null; otherwise it is upper-cased with Locale.ROOT, while the
     * callback receives the original-case value.
     */
    fun getMnpStatus(
        portInNumber: String?,
        securityId: String?,
        callback: ResultCallback,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.ytlServiceAPIList
        val request = RequestGetMnpStatus()
        request.setRequestId(generateRequestId())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.appVersion = "1.0"
        request.portInNumber = portInNumber
        request.securityId = securityId!!.uppercase(Locale.ROOT)
        requestApi.getMnpStatus(request).enqueue(
            ApiResponseCallback2(
                1,
                callback,
                this,
                portInNumber,
                securityId,
            ),
        )
    }

    /**
     * Checks eligibility for a plan conversion. Unlike createPlanConversion, which reads security
     * id and type from preferences, this takes them from the model's userIDNumber (upper-cased
     * with Locale.ROOT) and identityType.
     */
    fun validateUserEligibility(
        planAndConversion: PlanUpgradeAndConversion,
        callback: ResultCallback?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.ytlServiceAPIList
        val request = RequestValidateEligibilityCheck()
        request.setRequestId(generateRequestId())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.appVersion = "1.0"
        request.msisdn = planAndConversion.accountInfoList?.msisdn
        request.sourcePlanName = planAndConversion.currentRunningPlanName
        request.sourcePlanType = planAndConversion.accountInfoList?.accountType
        request.productCode = planAndConversion.productCode
        request.targetPlanName = planAndConversion.targetPlanName
        request.targetPlanType = planAndConversion.targetPlanType
        request.securityId = planAndConversion.userIDNumber?.uppercase(Locale.ROOT)
        request.securityType = planAndConversion.identityType
        request.reContractFlow = (
            planAndConversion.responseCheckRecontractEligibility?.etcRecontractEligible
        )
        requestApi.validateUserEligibilityCheck(request).enqueue(
            ApiCallback(
                this,
                callback,
                planAndConversion,
                22,
            ),
        )
    }

    /**
     * Lists available numbers for a new registration. count is sent as the number of entries asked
     * for and msisdnNumber as the search text; neither is checked here.
     */
    fun getMsisdnNumbersList(
        regData: SIMRegistrationData,
        count: String?,
        msisdnNumber: String,
        callback: ResultCallback,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.ytlServiceAPIList
        val request = RequestGetMsisdnNumbersList()
        request.setRequestId(generateRequestId())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        // eSIM registrations take the plan details from the chosen plan, physical SIMs from the verified SIM
        if (regData.isESimSelectedByUser) {
            request.planType = regData.planDetail?.planType
            request.bundleId = regData.planDetail?.productCode
            // The elvis defaults mean a missing plan detail sends mnp and zoomPlan as false rather
            // than null.
            request.mnp = regData.planDetail?.mnpApplicable ?: false
            request.zoomPlan = regData.planDetail?.zoomPlan ?: false
        } else {
            request.planType = regData.verifySimDetails?.planType
            request.bundleId = regData.verifySimDetails?.productCode
            request.mnp = regData.verifySimDetails?.mnpApplicable ?: false
            request.zoomPlan = regData.verifySimDetails?.zoomPlan ?: false
        }
        request.searchNumber = msisdnNumber
        request.numberOfMsisdnCount = count
        request.appVersion = "1.0"
        requestApi.getMsisdnNumbersList(request).enqueue(
            ApiCallback3(
                this,
                callback,
                regData,
                count,
                msisdnNumber,
                2,
            ),
        )
    }


    /**
     * Verifies an identity for SIM replacement. Kotlin's uppercase() without a locale gives the
     * same locale-invariant result as Locale.ROOT; appVersion is "1.1".
     */
    fun verifySimReplacementId(
        msisdn: String,
        securityId: String,
        securityType: String,
        planName: String,
        productCode: String,
        callback2: ResultCallback
    ) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestVerifyIdForSimReplacement = RequestVerifyIdForSimReplacement()
        requestVerifyIdForSimReplacement.requestId = BaseRepository.generateRequestId()
        requestVerifyIdForSimReplacement.msisdn = msisdn
        requestVerifyIdForSimReplacement.sessionId = PrefUtils.readString(
            MyYes4G.instance,
            "session_id"
        )
        requestVerifyIdForSimReplacement.locale = BaseRepository.getLocale()
        requestVerifyIdForSimReplacement.appVersion = "1.1"
        requestVerifyIdForSimReplacement.securityId = securityId.uppercase()
        requestVerifyIdForSimReplacement.securityType = securityType
        requestVerifyIdForSimReplacement.planName = planName
        requestVerifyIdForSimReplacement.productCode = productCode

        // All five inputs go back to ApiCallback2 in the order they were given.
        ytlServiceAPIList.verifyIdForSimReplacementRegistration(
            requestVerifyIdForSimReplacement
        ).enqueue(ApiCallback2(this, callback2, msisdn, securityId, securityType, planName, productCode, 4))
    }

    /**
     * Looks up a payment's status by order id. The order id is sent only inside the encrypted
     * content, yet it is also passed in clear to ApiResponseCallback3.
     */
    fun getPaymentStatus(orderId: String, callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetPaymentStatusByOrderId = RequestGetPaymentStatusByOrderId()
        requestGetPaymentStatusByOrderId.requestId = BaseRepository.generateRequestId()
        requestGetPaymentStatusByOrderId.msisdn = sessionManager.selectedAccount.msisdn
        requestGetPaymentStatusByOrderId.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetPaymentStatusByOrderId.locale = BaseRepository.getLocale()
        requestGetPaymentStatusByOrderId.appVersion = "1.0"

        val contentData = PaymentStatusContentData()
        contentData.orderId = orderId

        // The content data is sent encrypted with the stored message key
        val toJson = MyYes4G.instance.gson.toJson(contentData)
        requestGetPaymentStatusByOrderId.contentData =
            MessageCipher.encrypt(toJson, PrefUtils.readString(MyYes4G.instance, "message_key"))

        MyYes4G.instance.gson.toJson(contentData)

        ytlServiceAPIList.getPaymentStatusByOrderId(requestGetPaymentStatusByOrderId).enqueue(
            ApiResponseCallback3(3, callback, this, orderId)
        )

    }

    /** The selected postpaid line's bill: amounts due, dates and rewards balance. */
    fun getBillPaymentDetails(callback: ResultCallback) {
        val request = BaseRequestYTLService()
        request.requestId = generateRequestId()
        request.locale = getLocale()
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        // The answer is handled inline by this anonymous Retrofit callback rather than by a shared
        // adapter.
        MyYes4G.instance.ytlServiceAPIList.getBillPaymentDetails(request).enqueue(object : retrofit2.Callback<my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails> {
            override fun onResponse(call: retrofit2.Call<my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails>,
                                    response: retrofit2.Response<my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails>) {
                val body = response.body()
                // Success needs HTTP 200, a body and responseCode "0" compared without case. For
                // example, HTTP 200 with responseCode "5" and a null errorCode reaches onError
                // with the code "-1".
                if (response.code() == 200 && body != null && body.responseCode.equals("0", true)) {
                    callback.success(body)
                } else if (body != null) {
                    callback.onError(my.yes.myyes4g.webservices.response.ResponseErrorBody(body.errorCode ?: "-1", body.displayResponseMessage))
                } else {
                    // A missing body, for example HTTP 500 with nothing parsed, becomes onFailure
                    // with the message "HTTP 500".
                    callback.onFailure(IllegalStateException("HTTP " + response.code()))
                }
            }

            // Transport failures such as timeouts pass the throwable straight to onFailure.
            override fun onFailure(call: retrofit2.Call<my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails>, t: Throwable) {
                callback.onFailure(t)
            }
        })
    }

    /**
     * Checks whether a number can be ported in; only the port-in number is sent, with no line or
     * identity.
     */
    fun verifyPortInNumber(portInNumber: String, callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestVerifyMnpNumber = RequestVerifyMnpNumber()
        requestVerifyMnpNumber.requestId = BaseRepository.generateRequestId()
        requestVerifyMnpNumber.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestVerifyMnpNumber.locale = BaseRepository.getLocale()
        requestVerifyMnpNumber.portInNumber = portInNumber
        requestVerifyMnpNumber.appVersion = "1.0"
        ytlServiceAPIList.verifyPortInMobileNumber(requestVerifyMnpNumber).enqueue(
            ApiResponseCallback3(7, callback, this, portInNumber)
        )

    }

    /**
     * Fetches a pending payment's details for the caller's msisdn and transaction request id; no
     * appVersion is set on this request.
     */
    fun getPaymentTransactionDetails(msisdn: String, transactionRequestId: String, callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val getPaymentTransactionDetails = RequestPaymentPendingTransactionDetails()
        getPaymentTransactionDetails.requestId = BaseRepository.generateRequestId()
        getPaymentTransactionDetails.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        getPaymentTransactionDetails.msisdn = msisdn
        getPaymentTransactionDetails.locale = BaseRepository.getLocale()
        getPaymentTransactionDetails.transactionRequestId = transactionRequestId

        ytlServiceAPIList.getPaymentTransactionDetails(getPaymentTransactionDetails).enqueue(
            ApiResponseCallback2(2, callback, this, msisdn, transactionRequestId)
        )

    }

    /**
     * Verifies a SIM serial for an existing user: the selected line, stored identity and the
     * registration data's serial go out with appVersion "1.6".
     */
    fun verifyExistingUserSim(data: SIMRegistrationData, callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestVerifySimForExistingUser = RequestVerifySimForExistingUser()
        requestVerifySimForExistingUser.requestId = BaseRepository.generateRequestId()
        requestVerifySimForExistingUser.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestVerifySimForExistingUser.locale = BaseRepository.getLocale()
        requestVerifySimForExistingUser.appVersion = "1.6"
        requestVerifySimForExistingUser.msisdn = sessionManager.selectedAccount.msisdn
        requestVerifySimForExistingUser.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        requestVerifySimForExistingUser.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        requestVerifySimForExistingUser.simSerialNumber = data.simSerialNumber
        ytlServiceAPIList.verifySimForExistingUser(requestVerifySimForExistingUser).enqueue(
            ApiCallback(this, callback, data, 23)
        )

    }

    /**
     * Checks a plan upgrade's status. The nullable values are turned into text with toString(), so
     * a missing line or plan name is sent as the text "null" rather than as null.
     */
    fun getPlanUpgradeStatus(data: PlanUpgradeAndConversion, callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetPlanUpgradeStatus = RequestPlanUpgradeStatus()
        requestGetPlanUpgradeStatus.requestId = BaseRepository.generateRequestId()
        requestGetPlanUpgradeStatus.msisdn = data.accountInfoList?.msisdn.toString()
        requestGetPlanUpgradeStatus.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetPlanUpgradeStatus.locale = BaseRepository.getLocale()
        requestGetPlanUpgradeStatus.currentPlanName = data.currentRunningPlanName.toString()
        requestGetPlanUpgradeStatus.targetPlanName = data.targetPlanName.toString()
        requestGetPlanUpgradeStatus.appVersion = "1.0"

        ytlServiceAPIList.getPlanUpgradeStatus(requestGetPlanUpgradeStatus).enqueue(
            ApiCallback(this, callback, data, 11)
        )
    }

    /**
     * Lists pre-bookable roaming passes for one category on the selected line; categoryName may be
     * null and is sent as given.
     */
    fun getRoamingPreBookPasses(categoryName: String?, callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val getPreBookRoamingPassesList = RequestGetRoamingPreBookPass()
        getPreBookRoamingPassesList.requestId = BaseRepository.generateRequestId()
        getPreBookRoamingPassesList.msisdn = sessionManager.selectedAccount.msisdn
        getPreBookRoamingPassesList.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        getPreBookRoamingPassesList.locale = BaseRepository.getLocale()
        getPreBookRoamingPassesList.appVersion = "1.0"
        getPreBookRoamingPassesList.categoryName = categoryName

        ytlServiceAPIList.getPreBookRoamingPassesList(getPreBookRoamingPassesList).enqueue(
            ApiResponseCallback3(4, callback, this, categoryName)
        )
    }

    /**
     * Fetches the prepaid statement of the selected line for monthYear, passed as given; the plan
     * type is upper-cased and monthYear also reaches the callback.
     */
    fun getPrepaidStatement(monthYear: String, dispatcher: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetPrepaidStatement = RequestGetPrepaidStatement()
        requestGetPrepaidStatement.requestId = BaseRepository.generateRequestId()
        requestGetPrepaidStatement.msisdn = sessionManager.selectedAccount.msisdn
        requestGetPrepaidStatement.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetPrepaidStatement.locale = BaseRepository.getLocale()
        requestGetPrepaidStatement.planType = sessionManager.selectedAccount.accountType?.uppercase()
        requestGetPrepaidStatement.monthYear = monthYear
        requestGetPrepaidStatement.appVersion = "1.0"

        ytlServiceAPIList.getPrepaidStatement(requestGetPrepaidStatement).enqueue(
            ApiCallback(this, dispatcher, monthYear, 12)
        )
    }

    /**
     * Fetches earlier cash-out information with the rewards balance for the selected line and its
     * account number; appVersion is numeric 1.0 for this request type.
     */
    fun getCashOutInfoWithRewardsBalance(callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestCashOut = RequestPreviousCashOutInfoWithRewardsBalance()
        requestCashOut.requestId = BaseRepository.generateRequestId()
        requestCashOut.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestCashOut.locale = BaseRepository.getLocale()
        requestCashOut.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        requestCashOut.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        requestCashOut.appVersion = 1.0
        requestCashOut.msisdn = sessionManager.selectedAccount.msisdn
        requestCashOut.serviceAccountNo = sessionManager.selectedAccount.accountNumber

        ytlServiceAPIList.getPreciousCashOutInfoWithRewardsBalance(requestCashOut).enqueue(
            CashOutOtpCallbackAdapter(8, this, callback)
        )
    }

    /**
     * Gets price details after an eligibility check, for either an add-on or a plan conversion.
     * Common fields are set first; the when block then fills the type-specific ones.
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
        requestGetPriceDetailsWithEligibleCheck.locale = BaseRepository.getLocale()
        requestGetPriceDetailsWithEligibleCheck.appVersion = "1.0"
        requestGetPriceDetailsWithEligibleCheck.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")

        when {
            // The add-on branch is tested first, so when both DTOs are given the request is priced
            // as ADDON_PURCHASE. With both null, purchaseType, msisdn and the attributes stay
            // unset and the request is still sent.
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
            // Plan conversion adds reContractFlow and, inside PurchaseAttributes, the target
            // subscription plan code, target product code and device and accessory part numbers.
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

        // Both DTOs, one of them possibly null, go to ApiResponseCallback.
        ytlServiceAPIList.getPriceDetailsWithEligibleCheck(requestGetPriceDetailsWithEligibleCheck).enqueue(
            ApiResponseCallback(this, callback, addonPriceDetailDTO, planUpgradePriceDetailDTO)
        )
    }

    /**
     * Asks which recurring payment channel applies to a purchase type on the selected line;
     * purchaseType is passed as given.
     */
    fun getRecurringPaymentChannel(purchaseType: String, callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetRecurringPaymentChannel = RequestGetRecurringPaymentChannel()
        requestGetRecurringPaymentChannel.requestId = BaseRepository.generateRequestId()
        requestGetRecurringPaymentChannel.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetRecurringPaymentChannel.locale = BaseRepository.getLocale()
        requestGetRecurringPaymentChannel.appVersion = "1.0"
        requestGetRecurringPaymentChannel.msisdn = sessionManager.selectedAccount.msisdn
        requestGetRecurringPaymentChannel.purchaseType = purchaseType

        ytlServiceAPIList.getRecurringPaymentChannel(requestGetRecurringPaymentChannel).enqueue(
            ApiResponseCallback3(5, callback, this, purchaseType)
        )

    }

    /**
     * Fetches referral details for the selected line with stored identity and the account number;
     * appVersion is numeric here.
     */
    fun getReferralDetails(callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetReferralDetails = RequestGetReferralDetails()
        requestGetReferralDetails.requestId = BaseRepository.generateRequestId()
        requestGetReferralDetails.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetReferralDetails.msisdn = sessionManager.selectedAccount.msisdn
        requestGetReferralDetails.locale = BaseRepository.getLocale()
        requestGetReferralDetails.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        requestGetReferralDetails.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        requestGetReferralDetails.appVersion = 1.0
        requestGetReferralDetails.serviceAccountNo = sessionManager.selectedAccount.accountNumber

        ytlServiceAPIList.getReferralDetails(requestGetReferralDetails).enqueue(
            CashOutOtpCallbackAdapter(9, this, callback)
        )
    }

    /**
     * Lists reload plan names for the selected line and the stored package_name; no appVersion is
     * set.
     */
    fun getReloadPlanNameList(callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetReloadPlanNameList = RequestGetReloadPlanNameList()
        requestGetReloadPlanNameList.requestId = BaseRepository.generateRequestId()
        requestGetReloadPlanNameList.msisdn = sessionManager.selectedAccount.msisdn
        requestGetReloadPlanNameList.locale = BaseRepository.getLocale()
        requestGetReloadPlanNameList.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetReloadPlanNameList.packageName = PrefUtils.readString(MyYes4G.instance, "package_name")

        ytlServiceAPIList.getReloadPlanNameList(requestGetReloadPlanNameList).enqueue(
            RepositoryCallback(5, callback, this)
        )
    }

    /**
     * This and getRewardsRedeemHistory build the same request shape and differ only in request
     * class, endpoint and the adapter's leading number.
     */
    fun getRewardsHistory(callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetRewardsHistory = RequestGetRewardsHistory()
        requestGetRewardsHistory.requestId = BaseRepository.generateRequestId()
        requestGetRewardsHistory.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetRewardsHistory.msisdn = sessionManager.selectedAccount.msisdn
        requestGetRewardsHistory.locale = BaseRepository.getLocale()
        requestGetRewardsHistory.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        requestGetRewardsHistory.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        requestGetRewardsHistory.appVersion = 1.0
        requestGetRewardsHistory.serviceAccountNo = sessionManager.selectedAccount.accountNumber

        ytlServiceAPIList.getRewardsHistory(requestGetRewardsHistory).enqueue(
            CashOutOtpCallbackAdapter(10, this, callback)
        )
    }

    /**
     * Fetches the rewards redemption history of the selected line with stored identity and account
     * number.
     */
    fun getRewardsRedeemHistory(callback: ResultCallback) {
        val ytlServiceAPIList: YTLServiceAPI = MyYes4G.instance.ytlServiceAPIList
        val requestGetRewardsRedeemHistory = RequestGetRewardsRedeemHistory()
        requestGetRewardsRedeemHistory.requestId = BaseRepository.generateRequestId()
        requestGetRewardsRedeemHistory.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetRewardsRedeemHistory.msisdn = sessionManager.selectedAccount.msisdn
        requestGetRewardsRedeemHistory.locale = BaseRepository.getLocale()
        requestGetRewardsRedeemHistory.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        requestGetRewardsRedeemHistory.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        requestGetRewardsRedeemHistory.appVersion = 1.0
        requestGetRewardsRedeemHistory.serviceAccountNo = sessionManager.selectedAccount.accountNumber

        ytlServiceAPIList.getRewardsRedeemHistory(requestGetRewardsRedeemHistory).enqueue(
            CashOutOtpCallbackAdapter(11, this, callback)
        )
    }



    /**
     * Activates a SIM for an existing user from the gathered registration data. Password,
     * verification details, both addresses, customer and order details, and the optional
     * multi-line, card and quick-sell parts are assembled before one enqueue.
     */
    fun activateSim(simRegistrationData: SIMRegistrationData, callback: ResultCallback) {

        val ytlServiceAPI = MyYes4G.instance.ytlServiceAPIList

        val requestActivateSim = RequestActivateSim()
        requestActivateSim.requestId = generateRequestId()
        requestActivateSim.msisdn = sessionManager.selectedAccount.msisdn
        requestActivateSim.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestActivateSim.locale = getLocale()
        requestActivateSim.appVersion = "1.0"
        requestActivateSim.password = simRegistrationData.password
        requestActivateSim.yesMdiVerifyDetails = simRegistrationData.yesMdiVerifyDetails

        // The billing address and the identity-card address below are filled from the same
        // verifySimDetails.address, so both carry identical values.
        val billingAddress = BillingAddress()
        billingAddress.addressLine = simRegistrationData.verifySimDetails?.address?.addressLine
        billingAddress.cityCode = simRegistrationData.verifySimDetails?.address?.cityCode
        billingAddress.city = simRegistrationData.verifySimDetails?.address?.city
        billingAddress.stateCode = simRegistrationData.verifySimDetails?.address?.stateCode
        billingAddress.state = simRegistrationData.verifySimDetails?.address?.state
        billingAddress.country = simRegistrationData.verifySimDetails?.address?.country
        billingAddress.postalCode = simRegistrationData.verifySimDetails?.address?.postalCode
        requestActivateSim.billingAddress = billingAddress

        val identityCardAddress = IdentityCardAddress()
        identityCardAddress.addressLine = simRegistrationData.verifySimDetails?.address?.addressLine
        identityCardAddress.cityCode = simRegistrationData.verifySimDetails?.address?.cityCode
        identityCardAddress.city = simRegistrationData.verifySimDetails?.address?.city
        identityCardAddress.stateCode = simRegistrationData.verifySimDetails?.address?.stateCode
        identityCardAddress.state = simRegistrationData.verifySimDetails?.address?.state
        identityCardAddress.country = simRegistrationData.verifySimDetails?.address?.country
        identityCardAddress.postalCode = simRegistrationData.verifySimDetails?.address?.postalCode
        requestActivateSim.identityCardAddress = identityCardAddress

        val customerDetail = ActivateSimCustomerDetail()
        customerDetail.salutation = simRegistrationData.verifySimDetails?.personalInfo?.salutation
        // Security id and type come from stored preferences, while the rest of the customer detail
        // comes from personalInfo.
        customerDetail.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        customerDetail.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        customerDetail.gender = simRegistrationData.verifySimDetails?.personalInfo?.gender
        customerDetail.customerFullName = simRegistrationData.verifySimDetails?.personalInfo?.customerName
        customerDetail.dob = simRegistrationData.verifySimDetails?.personalInfo?.dateOfBirth
        customerDetail.email = simRegistrationData.verifySimDetails?.personalInfo?.email
        customerDetail.alternatePhoneNumber = simRegistrationData.verifySimDetails?.personalInfo?.mobileNumber
        customerDetail.planType = simRegistrationData.verifySimDetails?.planType
        customerDetail.planName = simRegistrationData.verifySimDetails?.planName
        // loginYesId is an empty string, as in submitSimRegistrationOrder.
        customerDetail.loginYesId = ""
        requestActivateSim.customerDetail = customerDetail

        val orderDetail = ActivateSimOrderDetail()
        // Order type and number come from the verified SIM details; location is the fixed "0.0"
        // pair and brand and model come from android.os.Build.
        orderDetail.orderType = simRegistrationData.verifySimDetails?.orderType
        orderDetail.orderNumber = simRegistrationData.verifySimDetails?.orderNumber
        orderDetail.brandName = Build.BRAND
        orderDetail.longitude = "0.0"
        orderDetail.latitude = "0.0"
        orderDetail.mnpOperatorName = simRegistrationData.portOperatorName
        orderDetail.mnpPortInNumber = simRegistrationData.portingMobileNumber
        orderDetail.modelName = Build.MODEL
        orderDetail.msisdn = simRegistrationData.autoAssignedYesMobileNumber
        orderDetail.planName = simRegistrationData.verifySimDetails?.planName
        orderDetail.planType = simRegistrationData.verifySimDetails?.planType
        orderDetail.productCode = simRegistrationData.verifySimDetails?.productCode
        orderDetail.referralCode = simRegistrationData.verifySimDetails?.referralCode
        orderDetail.simSerialNumber = simRegistrationData.simSerialNumber

        // Multi-line data is added only when the flag is set, verifySimDetails exists and its
        // multiline list is not empty; otherwise multiLineOrder and its list keep the request's
        // defaults.
        if (simRegistrationData.multiLineOrder && simRegistrationData.verifySimDetails != null && !simRegistrationData.verifySimDetails?.multilineOrderDetails.isNullOrEmpty()) {
            orderDetail.multiLineOrder = true
            val multiLineOrderList = arrayListOf<MultiLineOrder>()

            // orEmpty() turns a null list into an empty one for the loop; the check above has
            // already required entries.
            for (item in simRegistrationData.verifySimDetails?.multilineOrderDetails.orEmpty()) {

                // Each multiline entry becomes one MultiLineOrder: its own plan, SIM, number and
                // port-in data go into PrimaryBundleMapIdDetails, and its supplementary entries
                // into a list.
                val multiLineOrder = MultiLineOrder()
                val primaryBundleMapIdDetails = PrimaryBundleMapIdDetails()
                primaryBundleMapIdDetails.planName = item.planName
                primaryBundleMapIdDetails.planType = item.planType
                primaryBundleMapIdDetails.productCode = item.productCode
                primaryBundleMapIdDetails.simSerialNo = item.simSerialNumber
                primaryBundleMapIdDetails.msisdn = item.assignedMsisdn
                primaryBundleMapIdDetails.mnpOrder = item.isMnp
                primaryBundleMapIdDetails.familyMnpOrder = item.familyMnpOrder
                primaryBundleMapIdDetails.mnpPortInNumber = item.portInNumber
                primaryBundleMapIdDetails.mnpOperatorName = item.portOperatorName
                multiLineOrder.primaryBundleMapIdDetails = primaryBundleMapIdDetails
                // The supplementary list is created for every entry, so an entry without
                // supplementary lines gets an empty list, not null.
                val supplementaryBundleMapIdList = arrayListOf<SupplementaryBundleMapId>()

                if (!item.supplementaryDtoList.isNullOrEmpty()) {
                    for (supplementaryBundleMap in item.supplementaryDtoList.orEmpty()) {
                        val supplementaryBundleMapId = SupplementaryBundleMapId()
                        supplementaryBundleMapId.planName = supplementaryBundleMap.planName
                        supplementaryBundleMapId.planType = supplementaryBundleMap.planType
                        supplementaryBundleMapId.productCode = supplementaryBundleMap.productCode
                        supplementaryBundleMapId.simSerialNo = supplementaryBundleMap.simSerialNumber
                        supplementaryBundleMapId.msisdn = supplementaryBundleMap.assignedMsisdn
                        supplementaryBundleMapId.mnpOrder = supplementaryBundleMap.isMnp
                        supplementaryBundleMapId.familyMnpOrder = supplementaryBundleMap.familyMnpOrder
                        supplementaryBundleMapId.mnpPortInNumber = supplementaryBundleMap.portInNumber
                        supplementaryBundleMapId.mnpOperatorName = supplementaryBundleMap.portOperatorName

                        supplementaryBundleMapIdList.add(supplementaryBundleMapId)
                    }
                }

                multiLineOrder.supplementaryBundleMapIdList = supplementaryBundleMapIdList
                multiLineOrderList.add(multiLineOrder)
            }
            orderDetail.multiLineOrderList = multiLineOrderList
        }
        requestActivateSim.orderDetail = orderDetail
        requestActivateSim.supplementaryInfoList = simRegistrationData.verifySimDetails?.supplementaryInfoList

        // Card details are attached only when the free-trial SIM flag is set and card details
        // exist; the unmasked card number is used and saveCreditCard is set to "Y".
        if (simRegistrationData.isShopeeFreeTrialSim && simRegistrationData.creditCardDetails != null) {

            val cardDetailRequest = CardDetailRequest()
            cardDetailRequest.cardNumber = simRegistrationData.creditCardDetails?.creditCardNumberUnmasked
            cardDetailRequest.cardName = simRegistrationData.creditCardDetails?.nameOnCard
            cardDetailRequest.cardExpMonth = simRegistrationData.creditCardDetails?.expiryMonth
            cardDetailRequest.cardExpYear = simRegistrationData.creditCardDetails?.expiryYear
            cardDetailRequest.cardType = simRegistrationData.creditCardDetails?.cardType
            cardDetailRequest.cardCountry = simRegistrationData.creditCardDetails?.countryCode

            requestActivateSim.cardDetailRequest = cardDetailRequest
            requestActivateSim.saveCreditCard = "Y"
        }

        // Quick-sell data is added only when verifySimDetails is present and its quickSell flag is
        // true; request.quickSell is then set from that same flag, so it is true or left at its
        // default.
        if (simRegistrationData.verifySimDetails != null) {

            if (simRegistrationData.verifySimDetails!!.quickSell) {

                val quickSellDto = QuickSellDto()
                quickSellDto.msisdn = simRegistrationData.verifySimDetails?.msisdn
                quickSellDto.yesId = simRegistrationData.verifySimDetails?.yesId
                quickSellDto.orderNumber = simRegistrationData.verifySimDetails?.orderNumber
                quickSellDto.displayOrderNumber = simRegistrationData.verifySimDetails?.displayOrderNumber
                quickSellDto.planName = simRegistrationData.verifySimDetails?.planName
                quickSellDto.planType = simRegistrationData.verifySimDetails?.planType
                quickSellDto.productBundleId = simRegistrationData.verifySimDetails?.productCode
                // Serial number and password come from the registration data, the other quick-sell
                // fields from verifySimDetails.
                quickSellDto.simSerialNumber = simRegistrationData.simSerialNumber
                quickSellDto.password = simRegistrationData.password
                quickSellDto.securityId = simRegistrationData.verifySimDetails?.securityId
                quickSellDto.securityType = simRegistrationData.verifySimDetails?.securityType
                requestActivateSim.quickSellDto = quickSellDto
                requestActivateSim.quickSell = simRegistrationData.verifySimDetails!!.quickSell

            }
        }

        // activateSIMForExistingUser returns the call object, which is enqueued on the next line.
        val activateSimForExistingUser = ytlServiceAPI.activateSIMForExistingUser(requestActivateSim)
        // this@SelfCareRepository names the repository explicitly; here it is the same object as
        // plain this, and ApiCallback also gets the registration data.
        activateSimForExistingUser.enqueue(ApiCallback(this@SelfCareRepository, callback, simRegistrationData, 1))
    }

    // YTL service repository: builds and sends YTL API requests for roaming passes,
    // add-ons, plan conversions, billing info, supplementary plans, e-wallets,
    // credit cards, security IDs and password changes.
    private val sessionManager: SessionManager = SessionManager.getInstance()
    /**
     * Buys a roaming pass for the selected line. allowance is sent as the roaming pass name and
     * offerCode as the add-on offer code, both only inside the encrypted content.
     */
    fun buyRoamingPass(
        allowance: String,
        offerCode: String,
        callback: ResultCallback
    ) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestBuyRoamingPass()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        request.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        val info = BuyRoamingContentData()
        info.roamingPassName = allowance
        info.addonOfferCode = offerCode

        //request content data add encryption here
        MyYes4G.instance.gson.toJson(info)
        val contentData_str = MyYes4G.instance.gson.toJson(info)
        request.contentData =
            MessageCipher.encrypt(
                contentData_str,
                PrefUtils.readString(MyYes4G.instance, "message_key")
            )
        // allowance and offerCode go to ApiResponseCallback with the result.
        api.buyRoamingPass(request).enqueue(ApiResponseCallback(this, callback,allowance, offerCode,
            1
        ))
    }

    /**
     * Cancels a pre-booked roaming pass on the selected line, with the signed-in yesid as
     * sourceMsisdn.
     */
    fun cancelPreBookedRoamingPass(
        custOrderNo: String,
        passName: String,
        callback: ResultCallback
    ) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestCancelPreBookedPass()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        // The order number sent is custOrderNo. passName is not put into the request and only reaches the
        // callback.
        request.custOrderNo = custOrderNo
        request.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        api.cancelPreBookedRoamingPass(request)
            .enqueue(ApiResponseCallback(this, callback,custOrderNo, passName,
                2
            ))
    }

    /** Unsubscribes the line's pass in use by its add-on name (the active roaming pass screen); the answer to the callback. */
    fun cancelRoamingPass(addonName: String?, callback: ResultCallback) {
        // Sends only line, session, locale and the add-on name; no appVersion or sourceMsisdn is
        // set on this request.
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = my.yes.myyes4g.webservices.request.ytlservice.cancelroamingpass.RequestCancelRoamingPass()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        request.addonName = addonName
        api.cancelRoamingPass(request).enqueue(object : retrofit2.Callback<my.yes.myyes4g.webservices.response.ytlservice.cancelprebookedpass.ResponseCancelPreBookedPass> {
            override fun onResponse(call: retrofit2.Call<my.yes.myyes4g.webservices.response.ytlservice.cancelprebookedpass.ResponseCancelPreBookedPass>, response: retrofit2.Response<my.yes.myyes4g.webservices.response.ytlservice.cancelprebookedpass.ResponseCancelPreBookedPass>) {
                val body = response.body()
                // Success is a body whose responseCode is exactly "0"; the HTTP status is not
                // checked, and a missing body reaches onApiError with a null code and message.
                if (body != null && body.responseCode == "0") callback.success(body)
                else callback.onApiError(my.yes.myyes4g.webservices.response.ResponseErrorBody(body?.errorCode, body?.displayResponseMessage))
            }

            // Transport failures go to onNetworkError.
            override fun onFailure(call: retrofit2.Call<my.yes.myyes4g.webservices.response.ytlservice.cancelprebookedpass.ResponseCancelPreBookedPass>, t: Throwable) = callback.onNetworkError(t)
        })
    }

    /**
     * Fetches the saved credit card for the caller's msisdn rather than the selected line; msisdn
     * also goes to ApiResponseCallback3.
     */
    fun getSavedCreditCard(
        msisdn: String,
        callback : ResultCallback
    ){
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestGetCreditCard()
        request.requestId = generateRequestId()
        request.msisdn = msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        api.getSavedCreditCard(request).enqueue(ApiResponseCallback3(6, callback, this, msisdn))
    }

    /**
     * Looks up the security id with the signed-in yesid in the msisdn field rather than the
     * selected line.
     */
    fun verifySecurityId(
        callback : ResultCallback
    ){
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = BaseRequestYTLService()
        request.requestId = generateRequestId()
        request.msisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        api.getSecurityID(request).enqueue(CashOutOtpCallbackAdapter(13, this, callback))
    }

    /**
     * Lists bundle plans a line can convert to. isMsisdnChange is sent as reContractFlow, and both
     * inputs return to ApiResponseCallback.
     */
    fun getTargetBundlePlanConversionList(msisdn: String, isMsisdnChange:Boolean?, filterFetchListener: ResultCallback){
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestGetTargetBundlePlanConversionList()
        request.requestId = generateRequestId()
        request.msisdn = msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        request.reContractFlow = isMsisdnChange
        api.getTargetBundlePlanConversionList(request).enqueue(ApiResponseCallback(this, filterFetchListener, msisdn, isMsisdnChange, 4))
    }

    /**
     * Moves a pre-booked roaming pass to new dates on the selected line; the date strings are sent
     * as given, with no format check here.
     */
    fun changePreBookedRoamingPassDate(
        addonOfferCode: String,
        custOrderNo : String,
        addOnName: String,
        serviceStartDate: String,
        serviceEndDate: String,
        callback : ResultCallback
    ){
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestChangePreBookedRoamingPassDate()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        // Argument mapping: custOrderNo is the order number, addOnName the add-on name, serviceStartDate and
        // serviceEndDate the start and end dates, and addonOfferCode the offer code.
        request.custOrderNo = custOrderNo
        request.roamingPassaddOnName = addOnName
        request.serviceStartDate = serviceStartDate
        request.serviceEndDate = serviceEndDate
        request.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        request.addonOfferCode = addonOfferCode
        api.changePreBookedRoamingPassDate(request).enqueue(ApiCallback2(this,callback,addonOfferCode, custOrderNo, addOnName, serviceStartDate, serviceEndDate, 1))
    }

    /**
     * Sets or changes the password of the signed-in yesid. The content carries its own request id,
     * separate from the outer request's id, and is encrypted with message_key.
     */
    fun changePassword(
        addOrReplace: Boolean,
        newPassword: String,
        oldPassword: String,
        callback: ResultCallback
    ) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val contentDataChangePassword = ContentDataChangePassword()
        contentDataChangePassword.msisdn = PrefUtils.readString(MyYes4G.instance,
            "yesid"
        )
        // Two generateRequestId calls produce the inner id here and the outer request's id below.
        contentDataChangePassword.requestId = generateRequestId()
        contentDataChangePassword.newPassword = newPassword
        contentDataChangePassword.source = "MSELFCARE"
        contentDataChangePassword.authenticationType = PrefUtils.readString(MyYes4G.instance,
            "authentication_type")
        // With addOrReplace true the old password field holds the four-letter text "null" and the
        // oldPassword argument is left out of the request; with false the caller's old password is
        // sent. ChangePasswordCallback gets all three values either way.
        when (addOrReplace) {
            true -> contentDataChangePassword.oldPassword = "null"
            else -> contentDataChangePassword.oldPassword = oldPassword
        }

        val request = RequestChangePassword()
        request.requestId = generateRequestId()
        // The outer msisdn is also the signed-in yesid, not the selected line.
        request.msisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        val contentDataStr = MyYes4G.instance.gson.toJson(contentDataChangePassword)
        request.contentData =
            MessageCipher.encrypt(
                contentDataStr,
                PrefUtils.readString(MyYes4G.instance,
                    "message_key"
                )
            )

        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        api.changePassword(request).enqueue(ChangePasswordCallback(this, callback,  addOrReplace, newPassword, oldPassword))
    }

    /**
     * Checks whether an add-on was already bought on the caller's msisdn, not on the selected
     * line.
     */
    fun checkAlreadyPurchasedAddOn(
        msisdn: String,
        addOnName: String,
        callback : ResultCallback
    ){
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestCheckAlreadyPurchasedAddOn()
        request.requestId = generateRequestId()
        request.msisdn = msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        // addOnName is sent as the add-on name being checked.
        request.addOnName = addOnName
        request.appVersion = "1.0"
        // msisdn and addOnName both go to ApiResponseCallback2.
        api.checkAlreadyPurchasedAddOn(request).enqueue(ApiResponseCallback2(0, callback,this,msisdn, addOnName))
    }

    /**
     * Lists target plans for conversion by part number and agreement plan codes for the caller's
     * msisdn.
     */
    fun getTargetConversionPlanListDetails(
        msisdn: String?,
        partNumber: String,
        agreementPlanCodes : List<String>,
        reContractFlow: Boolean?,
        callback : ResultCallback
    ){
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestGetTargetConversionPlanListDetails()
        request.requestId = generateRequestId()
        request.msisdn = msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        // agreementPlanCodes goes out as the request's agreementPlanCode list, and reContractFlow as
        // the re-contract flag.
        request.partNumber = partNumber
        request.agreementPlanCode = agreementPlanCodes
        request.reContractFlow = reContractFlow
        // ResponseCallback receives all four inputs plus a number.
        api.getTargetConversionPlanListDetails(request).enqueue(ResponseCallback(this,callback, msisdn, partNumber, agreementPlanCodes, reContractFlow, 2))
    }

    /**
     * Buys an add-on with the rewards balance for the selected line, with identity and account
     * number on the outer request.
     */
    fun purchaseAddonWithRewardsBalance(
        addonName: String?,
        roamingAddOnPurchase: Boolean?,
        roamingPassName: String?,
        addonAmount: String?,
        addonOfferCode: String?,
        callback : ResultCallback
    ) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestAddonPurchaseUsingRewards()
        request.requestId = generateRequestId()
        request.locale = getLocale()
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        request.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.serviceAccountNo = sessionManager.selectedAccount.accountNumber
        request.appVersion = "1.0"
        request.sourceMsisdn = PrefUtils.readString(MyYes4G.instance, "yesid")
        val info = ContentDataForAddonPurchaseUsingRewards()
        info.addonName = addonName
        // roamingAddOnPurchase is sent as the roaming add-on flag, roamingPassName as the roaming pass name, addonAmount as the
        // amount and addonOfferCode as the offer code. All are nullable and sent as given.
        info.roamingAddOnPurchase = roamingAddOnPurchase
        info.roamingPassName = roamingPassName
        info.addonAmount = addonAmount
        info.addonOfferCode = addonOfferCode

        //request content data add encryption here
        MyYes4G.instance.gson.toJson(info)
        val contentData_str = MyYes4G.instance.gson.toJson(info)
        request.contentData =
            MessageCipher.encrypt(
                contentData_str,
                PrefUtils.readString(MyYes4G.instance, "message_key")
            )
        // This ApiCallback2 overload takes the callback first and this repository second, with the
        // roaming flag before addonName.
        api.purchaseAddonWithRewardsBalance(request)
            .enqueue(ApiCallback2(callback,this,roamingAddOnPurchase, addonName, roamingPassName, addonAmount, addonOfferCode))
    }

    /**
     * Fetches roaming details of the selected line.
     */
    fun getRoamingDetails(callback : ResultCallback) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestGetRoamingDetails()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        api.getRoamingDetails(request).enqueue(RepositoryCallback(6, callback, this))
    }

    /**
     * Lists e-wallets available for the selected line.
     */
    fun getEwalletList(callback : ResultCallback) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestGetRMEwalletList()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        api.getRmEWalletList(request).enqueue(CashOutOtpCallbackAdapter(12, this, callback as ResultCallback))
    }

    /**
     * Lists supplementary plans the selected account can add. productCode is the account's
     * agreementPlanCode, the plan name comes from plan_name, and the plan type is upper-cased.
     */
    fun getSupplementaryPlanList(callback : ResultCallback) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestGetSupplementaryPlanList()
        request.requestId = generateRequestId()
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.planName = PrefUtils.readString(MyYes4G.instance, "plan_name")
        request.planType = sessionManager.selectedAccount.accountType?.uppercase()
        request.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        request.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        request.productCode = sessionManager.selectedAccount.agreementPlanCode
        api.getSupplementaryPlanList(request).enqueue(CashOutOtpCallbackAdapter(14, this, callback))
    }

    /**
     * Lists roaming passes for pre-booking. str is sent as the active roaming pass name and
     * epochExpiryDateTime as given; all three inputs go to ApiCallback3.
     */
    fun getRoamingPreBookPass(addonOfferCode: String?, str: String?, epochExpiryDateTime: String?, listener: ResultCallback) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestGetRoamingPassesList()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        request.appVersion = "1.0"
        request.activeRoamingPassName = str
        request.epochExpiryDateTime = epochExpiryDateTime
        request.addonOfferCode = addonOfferCode
        api.getRoamingPassesList(request).enqueue(ApiCallback3(this, listener, addonOfferCode, str, epochExpiryDateTime, 3))
    }

    /**
     * Fetches billing information of the selected line.
     */
    fun getBillingInfo(callback : ResultCallback) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val request = RequestBillingInfo()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        // The account type is sent as stored, without the uppercasing applied to planType in getSupplementaryPlanList.
        request.accountType = sessionManager.selectedAccount.accountType
        api.getBillingInfo(request).enqueue(RepositoryCallback(0, callback, this))
    }

    // Request methods for the YTL service: one-click eligibility, target plans, eSIM display,
    // number changes, recontract eligibility, bill payment with rewards, reload checks and roaming.

    fun checkEligibilityForOneClickTransaction(creditCard: String, amount: String, msisdn: String, callback: ResultCallback) {

        // Checks whether a card may be used for a one-click payment. The card number goes only
        // into the encrypted content, while the amount is set in clear with setAmountRequested.
        val api = MyYes4G.instance.ytlServiceAPIList
        val reqEligibilityCheck =
            RequestEligibilityCheckForOneClickTransaction()

        reqEligibilityCheck.requestId = generateRequestId()
        reqEligibilityCheck.locale = getLocale()
        reqEligibilityCheck.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        reqEligibilityCheck.msisdn = msisdn
        val contentData =
            EligibilityCheckForOneClickTransactionContentData()
        contentData.creditcard = creditCard

        MyYes4G.instance.gson.toJson(contentData)
        val cipherString = MyYes4G.instance.gson.toJson(contentData)
        val encrypt = MessageCipher.encrypt(
            cipherString,
            PrefUtils.readString(MyYes4G.instance, "message_key")
        )
        reqEligibilityCheck.setContentData(encrypt)
        reqEligibilityCheck.setAmountRequested(amount)

        api.checkEligibilityForOneClickTransaction(reqEligibilityCheck)
            .enqueue(ApiCallback3(this, callback, creditCard, amount, msisdn, 0))
    }

    /**
     * Lists target plans for a conversion on the V1 endpoint; bundle is always sent as false and
     * appVersion is "1.1".
     */
    fun getTargetConversionPlanList(
        msisdn: String?,
        currentPlanType: String?,
        currentPlanName: String?,
        reContractFlow: Boolean?,
        callback: ResultCallback?
    ) {
        val bundle = false

        val api = MyYes4G.instance.ytlServiceAPIList

        val requestGetTargetConersionPlanList =
            RequestGetTargetConversionPlanList()

        requestGetTargetConersionPlanList.requestId = generateRequestId()
        requestGetTargetConersionPlanList.msisdn = msisdn
        requestGetTargetConersionPlanList.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetTargetConersionPlanList.locale = getLocale()
        requestGetTargetConersionPlanList.appVersion = "1.1"
        requestGetTargetConersionPlanList.securityId =
            PrefUtils.readString(MyYes4G.instance, "security_id")
        requestGetTargetConersionPlanList.securityType =
            PrefUtils.readString(MyYes4G.instance, "security_type")
        requestGetTargetConersionPlanList.currentPlanType = currentPlanType
        requestGetTargetConersionPlanList.currentPlanName = currentPlanName
        requestGetTargetConersionPlanList.bundle = bundle
        requestGetTargetConersionPlanList.reContractFlow = reContractFlow

        api.getTargetConversionPlanListV1(requestGetTargetConersionPlanList)
            .enqueue(
                ResponseCallback(
                    this,
                    callback,
                    msisdn,
                    currentPlanType,
                    currentPlanName,
                    reContractFlow,
                    3
                )
            )
    }

    /**
     * Asks whether eSIM may be shown for a line and plan. key is not part of the request; it only
     * reaches ResponseCallback with the other inputs.
     */
    fun checkEsimAllowedToDisplay(key: String, msisdn: String?, planName: String?, accountType: String, callback: ResultCallback?) {

        val api = MyYes4G.instance.ytlServiceAPIList

        val requestCheckEsimAllowedToDisplay =
            RequestEsimAllowedToDisplay()

        requestCheckEsimAllowedToDisplay.requestId = generateRequestId()
        requestCheckEsimAllowedToDisplay.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        requestCheckEsimAllowedToDisplay.locale = getLocale()
        requestCheckEsimAllowedToDisplay.appVersion = "1.0"
        requestCheckEsimAllowedToDisplay.planName = planName
        requestCheckEsimAllowedToDisplay.msisdn = msisdn
        requestCheckEsimAllowedToDisplay.accountType = accountType
        api.checkEsimAllowedToDisplay(requestCheckEsimAllowedToDisplay)
            .enqueue(ResponseCallback(this, callback, key, msisdn, planName, accountType, 0))
    }

    /**
     * Sends the old and new number, reference, port id and SIM serial; otp is placed in the
     * request's password field.
     */
    fun goWithYesNumber(
        oldMisdn: String?,
        newMsisdn: String?,
        referenceId: String?,
        numberPortId: String?,
        simSerialNumber: String?,
        otp: String?,
        callback: ResultCallback?
    ) {
        val api = MyYes4G.instance.ytlServiceAPIList

        val goWithYesNumberReq = RequestGoWithYesNumber()
        goWithYesNumberReq.requestId = generateRequestId()
        goWithYesNumberReq.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        goWithYesNumberReq.locale = getLocale()
        goWithYesNumberReq.appVersion = "1.0"
        goWithYesNumberReq.oldMsisdn = oldMisdn
        goWithYesNumberReq.newMsisdn = newMsisdn
        goWithYesNumberReq.referenceId = referenceId
        goWithYesNumberReq.numberPortId = numberPortId
        goWithYesNumberReq.simSerialNumber = simSerialNumber
        goWithYesNumberReq.password = otp

        // GoWithYesNumberCallback receives every input, with this repository last.
        api.goWithYesNumber(goWithYesNumberReq)
            .enqueue(
                GoWithYesNumberCallback(
                    0,
                    callback as ResultCallback?,
                    oldMisdn,
                    newMsisdn,
                    referenceId,
                    numberPortId,
                    simSerialNumber,
                    otp,
                    this
                )
            )
    }

    /**
     * Checks re-contract eligibility. targetPlanCode is sent as targetAgreementPlanCode, and
     * bundle, broadband and accountType are nullable and sent as given; this ApiCallback2 call
     * passes no trailing number.
     */
    fun checkRecontractEligibility(
        msisdn: String?,
        targetPlanCode: String?,
        bundle: Boolean?,
        broadband: Boolean?,
        accountType: String?,
        callback: ResultCallback
    ) {
        val api = MyYes4G.instance.ytlServiceAPIList
        val checkRecontractEligibilityReq = RequestCheckRecontractEligibility()
        checkRecontractEligibilityReq.requestId = generateRequestId()
        checkRecontractEligibilityReq.msisdn = msisdn
        checkRecontractEligibilityReq.sessionId = PrefUtils.readString(
            MyYes4G.instance,
            "session_id"
        )
        checkRecontractEligibilityReq.locale = getLocale()
        checkRecontractEligibilityReq.appVersion = "1.0"
        checkRecontractEligibilityReq.targetAgreementPlanCode = targetPlanCode
        checkRecontractEligibilityReq.bundle = bundle
        checkRecontractEligibilityReq.broadband = broadband
        checkRecontractEligibilityReq.accountType = accountType
        api.checkRecontractEligibility(checkRecontractEligibilityReq)
            .enqueue(
                ApiCallback2(
                    this,
                    callback,
                    msisdn,
                    targetPlanCode,
                    bundle,
                    broadband,
                    accountType
                )
            )
    }

    /**
     * Pays the bill with the rewards balance. dto.unbilledAmount must not be null: the !! throws
     * before anything is sent.
     */
    fun makeBillPaymentWithRewardsBalance(dto:BillPaymentDTO, callback: ResultCallback) {

        val api = MyYes4G.instance.ytlServiceAPIList

        val reqBillPayWithRewards =
            RequestBillPaymentPurchaseUsingRewards()

        reqBillPayWithRewards.requestId = generateRequestId()
        reqBillPayWithRewards.locale = getLocale()
        reqBillPayWithRewards.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        reqBillPayWithRewards.securityType =
            PrefUtils.readString(MyYes4G.instance, "security_type")
        reqBillPayWithRewards.securityId =
            PrefUtils.readString(MyYes4G.instance, "security_id")
        reqBillPayWithRewards.msisdn = sessionManager.selectedAccount.msisdn
        reqBillPayWithRewards.serviceAccountNo = sessionManager.selectedAccount.accountNumber
        reqBillPayWithRewards.appVersion = "1.0"
        reqBillPayWithRewards.sourceMsisdn =
            PrefUtils.readString(MyYes4G.instance, "yesid")

        val contentData = ContentDataForBillPaymentPurchaseUsingRewards()
        // enableAutoBilling is fixed to false for rewards payments.
        contentData.enableAutoBilling = false
        // Rounded to two decimals: 45.678 times 100 is about 4567.8, Math.round gives 4568, and
        // dividing by 100.0 gives 45.68.
        contentData.unbilledAmount = Math.round(dto.unbilledAmount!!.toDouble() * 100) / 100.0
        // One amount is chosen by priority: the last generated bill amount, then the total
        // outstanding amount, then otherAmount, and the other two are nulled. With
        // lastGeneratedBillAmount "" and totalOutstandingAmount "80.00", only 80.00 is sent; if
        // all three are empty, none is set.
        if(dto.lastGeneratedBillAmount.isNullOrEmpty()){
            if(dto.totalOutstandingAmount.isNullOrEmpty()){
                if(!dto.otherAmount.isNullOrEmpty()){
                    contentData.otherAmount = dto.otherAmount
                    contentData.totalOutstandingAmount = null
                    contentData.lastGeneratedBillAmount = null
                }
            }else {
                contentData.totalOutstandingAmount = dto.totalOutstandingAmount
                contentData.lastGeneratedBillAmount = null
                contentData.otherAmount = null
            }
        }else {
            contentData.lastGeneratedBillAmount = dto.lastGeneratedBillAmount
            contentData.totalOutstandingAmount = null
            contentData.otherAmount = null
        }

        MyYes4G.instance.gson.toJson(contentData)
        val cipherString = MyYes4G.instance.gson.toJson(contentData)
        val encrypt = MessageCipher.encrypt(
            cipherString,
            PrefUtils.readString(MyYes4G.instance, "message_key")
        )
        reqBillPayWithRewards.contentData = encrypt

        api.makeBillPaymentWithRewardsBalance(reqBillPayWithRewards)
            .enqueue(ApiCallback(this, callback, dto, 13))
    }

    /**
     * Checks whether a reload was already bought on the selected line.
     */
    fun checkAlreadyPurchasedReload(callback: ResultCallback) {
        val api = MyYes4G.instance.ytlServiceAPIList

        val reqCheckReloadPurchase =
            RequestCheckReloadPurchase()

        reqCheckReloadPurchase.requestId = generateRequestId()
        reqCheckReloadPurchase.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        reqCheckReloadPurchase.locale = getLocale()
        reqCheckReloadPurchase.appVersion = "1.0"

        val dto = sessionManager.selectedAccount
        reqCheckReloadPurchase.msisdn = dto.msisdn

        api.checkAlreadyPurchasedReload(reqCheckReloadPurchase)
            .enqueue(RepositoryCallback(1, callback, this))
    }

    /**
     * Turns roaming on or off or pre-books it for the selected line. Deposit and both flags are
     * encrypted; the signed-in yesid and the account's agreementPlanCode, as product code, are set
     * in clear.
     */
    fun activateRoaming(
        depositAmount: Double,
        activateRoaming: Boolean,
        preBooking: Boolean,
        callback: ResultCallback
    ) {
        val api = MyYes4G.instance.ytlServiceAPIList

        val activateRoamingReq = RequestActivateRoaming()

        activateRoamingReq.requestId = generateRequestId()
        activateRoamingReq.locale = getLocale()
        activateRoamingReq.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        val dto = sessionManager.selectedAccount
        activateRoamingReq.msisdn = dto.msisdn

        val roamingContentData = RoamingContentData()
        roamingContentData.depositAmount = depositAmount
        roamingContentData.activateRoaming = activateRoaming
        roamingContentData.preBooking = preBooking

        MyYes4G.instance.gson.toJson(roamingContentData)
        val cipherString = MyYes4G.instance.gson.toJson(roamingContentData)
        val encrypt = MessageCipher.encrypt(
            cipherString,
            PrefUtils.readString(MyYes4G.instance, "message_key")
        )
        activateRoamingReq.setContentData(encrypt)

        activateRoamingReq.setSourceYesId(
            PrefUtils.readString(MyYes4G.instance, "yesid"))

        val planCode = dto.agreementPlanCode
        activateRoamingReq.setProductCode(planCode)

        // RoamingStatusCallback receives the deposit first, then the callback, this repository and
        // both flags.
        api.activateRoaming(activateRoamingReq)
            .enqueue(RoamingStatusCallback(depositAmount, callback, this, activateRoaming, preBooking))
    }

    /**
     * The postpaid line's auto-billing on or off ("YES" or "NO"), for the account the dashboard last showed
     * (plan_account_nember). "0" with a body is success; a refusal reaches onApiError with its message, an expired
     * session onSessionExpired and a failed call onNetworkError.
     */
    fun updateAutoBillingStatus(enabled: Boolean, callback: ResultCallback) {
        val request = my.yes.myyes4g.webservices.request.ytlservice.updateautobilling.RequestUpdateAutoBillingStatus()
        request.requestId = generateRequestId()
        request.msisdn = sessionManager.selectedAccount.msisdn
        request.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        request.locale = getLocale()
        // true is sent as "YES" and false as "NO".
        request.enableAutoBilling = if (enabled) "YES" else "NO"
        request.sourceAccountNumber = PrefUtils.readString(MyYes4G.instance, "plan_account_nember")
        MyYes4G.instance.ytlServiceAPIList.updateAutoBillingStatus(request).enqueue(object :
            retrofit2.Callback<my.yes.myyes4g.webservices.response.ytlservice.updateautobilling.ResponseUpdateAutoBillingStatus> {
            override fun onResponse(
                call: retrofit2.Call<my.yes.myyes4g.webservices.response.ytlservice.updateautobilling.ResponseUpdateAutoBillingStatus>,
                response: retrofit2.Response<my.yes.myyes4g.webservices.response.ytlservice.updateautobilling.ResponseUpdateAutoBillingStatus>,
            ) {
                val body = response.body()
                when {
                    // 401 is checked first, so an expired session wins even when the body holds a
                    // success code.
                    response.code() == 401 -> callback.onSessionExpired()
                    // Any other answer, including a missing body, becomes an API error with code
                    // "-1" and a fallback string resource wherever the body lacks them.
                    body != null && body.responseCode.equals("0", true) -> callback.success(body)
                    else -> callback.onApiError(my.yes.myyes4g.webservices.response.ResponseErrorBody(body?.errorCode ?: "-1", body?.displayResponseMessage ?: MyYes4G.instance.getString(2131886414)))
                }
            }

            override fun onFailure(
                call: retrofit2.Call<my.yes.myyes4g.webservices.response.ytlservice.updateautobilling.ResponseUpdateAutoBillingStatus>,
                t: Throwable,
            ) = callback.onNetworkError(t)
        })
    }
}
