/*
 * Builds the request bodies that the mobile self-care calls send to the YTL service. Every builder
 * creates a new request object and stamps it with the shared requestId, the locale and the session
 * id stored under "session_id". It then fills the fields for that operation from its arguments,
 * from store.accountInfo(), or from other stored keys such as "security_id", "security_type" and
 * "plan_account_nember". Three builders, for billing information, credit card updates and payment
 * status, turn a content object into JSON with the app's Gson and hand it, with the stored
 * "message_key", to ContentCipher, which yields the encrypted contentData. Stored values are read
 * at the moment each builder runs, so a request always reflects whatever was saved last under
 * those keys.
 */
package my.yes.myyes4g.repository

import java.util.Locale
import crypto.ContentCipher
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.LocaleManager
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import my.yes.myyes4g.webservices.request.ytlservice.autorenewal.RequestGetAutoRenewalStatus
import my.yes.myyes4g.webservices.request.ytlservice.billsummary.RequestGetGeneratedBills
import my.yes.myyes4g.webservices.request.ytlservice.createsupplementaryplanorder.ESimOrderDetail
import my.yes.myyes4g.webservices.request.ytlservice.createsupplementaryplanorder.RequestCreateSupplementaryPlanOrder
import my.yes.myyes4g.webservices.request.ytlservice.creditcard.ContentUpdateCreditCard
import my.yes.myyes4g.webservices.request.ytlservice.creditcard.RequestGetCreditCard
import my.yes.myyes4g.webservices.request.ytlservice.creditcard.RequestUpdateCreditCard
import my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId.PaymentStatusContentData
import my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId.RequestGetPaymentStatusByOrderId
import my.yes.myyes4g.webservices.request.ytlservice.getcallforwardingdetails.RequestGetCallForwardDetails
import my.yes.myyes4g.webservices.request.ytlservice.getcashoutbanks.RequestGetCashOutBankList
import my.yes.myyes4g.webservices.request.ytlservice.getipayippinstallment.RequestGetIpayIppInstallment
import my.yes.myyes4g.webservices.request.ytlservice.getkopiplanlist.RequestGetKopiPlanNameList
import my.yes.myyes4g.webservices.request.ytlservice.getmnpstatus.RequestGetMnpStatus
import my.yes.myyes4g.webservices.request.ytlservice.getmsisdnlist.RequestGetMsisdnNumbersList
import my.yes.myyes4g.webservices.request.ytlservice.ippmonthlyinstalmentdetail.RequestGetIppMonthlyInstalment
import my.yes.myyes4g.webservices.request.ytlservice.sendemailforesim.RequestSendEmailForESim
import my.yes.myyes4g.webservices.request.ytlservice.sendreminder.RequestSendReminder
import my.yes.myyes4g.webservices.request.ytlservice.simreplacementfulfilment.RequestSimReplacementFulfilmentWithoutPayment
import my.yes.myyes4g.webservices.request.ytlservice.updateautobilling.RequestUpdateAutoBillingStatus
import my.yes.myyes4g.webservices.request.ytlservice.updateautoreload.RequestUpdateAutoReloadStatus
import my.yes.myyes4g.webservices.request.ytlservice.updateautorenewal.RequestUpdateAutoRenewalStatus
import my.yes.myyes4g.webservices.request.ytlservice.updatebillinginfo.RequestUpdateBillingInformation
import my.yes.myyes4g.webservices.request.ytlservice.updatebillinginfo.UpdateBillingInformationContentData
import my.yes.myyes4g.webservices.request.ytlservice.updatecallforwarddetails.RequestUpdateCallForwardDetails
import my.yes.myyes4g.webservices.request.ytlservice.updatecustomertindetails.RequestUpdateCustomerTINDetails
import my.yes.myyes4g.webservices.request.ytlservice.updatepreferredlanguage.RequestPreferredLanguage
import my.yes.myyes4g.webservices.request.ytlservice.validsimserialnoforroaming.RequestValidSimSerialNoForRoaming

/**
 * Declares no fields of its own, so the builders share no mutable state and can be called in any
 * order. requestId, locale and store are not declared in this class body; each builder reads their
 * current values every time it runs.
 */
class MobileSelfCareRepository : BaseRepository() {

    /**
     * ------------- [RequestPreferredLanguage] -------------
     *
     */
    private fun buildPreferredLanguageRequest(requestType: String): RequestPreferredLanguage {
        // The caller chooses requestType, but the language code is worked out from the current app
        // locale, not passed in.
        val requestBody = RequestPreferredLanguage()
        requestBody.requestId = requestId
        requestBody.sessionId =
            PrefUtils.getString2(MyYes4G.instance.context, "session_id")
        requestBody.locale = locale
        // Chinese is checked first, then Malay, and anything else falls back to "1". For example,
        // a Malay locale gives "0", and an English or any other locale gives "1".
        requestBody.preferredLanguageCode =
            if (LocaleManager.isChinese()) "2" else if (LocaleManager.isMalay()) "0" else "1"
        requestBody.appVersion = "1.0"
        // Account number and msisdn each come from a separate store.accountInfo() call, so both
        // reflect the account info as it stands when this builder runs.
        requestBody.accountNumber = store.accountInfo().accountNumber
        requestBody.msisdn = store.accountInfo().msisdn
        requestBody.requestType = requestType
        return requestBody
    }

    /**
     * ------------- [BaseRequestYTLService] -------------
     *
     */
    private fun createYesIdBaseRequest(): BaseRequestYTLService {
        // Unlike createBaseRequest, this fills the msisdn field with the value stored under
        // "yesid" rather than the account's msisdn. Every other common field is set the same way.
        val requestBody = BaseRequestYTLService()
        requestBody.requestId = requestId
        requestBody.msisdn = PrefUtils.getString2(
            MyYes4G.instance.context,
            "yesid"
        )

        requestBody.sessionId = PrefUtils.getString2(
            MyYes4G.instance.context,
            "session_id"
        )

        requestBody.locale = locale
        return requestBody
    }

    /**
     * Produces a base request carrying requestId, locale, the stored session id and the current
     * account msisdn, with no fields specific to any operation.
     */
    private fun createBaseRequest(): BaseRequestYTLService {
        val baseRequestYTLService = BaseRequestYTLService()
        baseRequestYTLService.requestId = requestId
        baseRequestYTLService.locale = locale
        baseRequestYTLService.sessionId = PrefUtils.getString2(
            MyYes4G.instance.context,
            "session_id"
        )

        baseRequestYTLService.msisdn = store.accountInfo().msisdn

        return baseRequestYTLService
    }

    private fun createMsisdnBaseRequest(): BaseRequestYTLService {
        // Sets the same four fields from the same sources as createBaseRequest, only in a
        // different order, so both return requests with equal values when called at the same
        // moment.
        val baseRequestYTLService = BaseRequestYTLService()
        baseRequestYTLService.requestId = requestId
        baseRequestYTLService.msisdn = store.accountInfo().msisdn
        baseRequestYTLService.sessionId = PrefUtils.getString2(
            MyYes4G.instance.context,
            "session_id"
        )

        baseRequestYTLService.locale = locale
        return baseRequestYTLService
    }


    /**
     * ------------- [RequestSendEmailForESim] -------------
     *
     */
    private fun buildSendEmailForESimRequest(emailAddress: String): RequestSendEmailForESim {
        // Pairs the caller's email address with the current account msisdn. appVersion is the
        // fixed string "1.0", as in most builders here.
        val requestBody = RequestSendEmailForESim()
        requestBody.requestId = requestId
        requestBody.sessionId = PrefUtils.getString2(
            MyYes4G.instance.context,
            "session_id"
        )

        requestBody.locale = locale
        requestBody.appVersion = "1.0"
        requestBody.emailAddress = emailAddress
        requestBody.msisdn = store.accountInfo().msisdn

        return requestBody
    }


    /**
     * ------------- [RequestGetAutoRenewalStatus] -------------
     *
     */
    private fun buildGetAutoRenewalStatusRequest(): RequestGetAutoRenewalStatus {
        // Carries only the common fields, with msisdn from the account info. The request itself
        // holds no renewal value, since it only identifies whose status is asked for.
        val requestBody = RequestGetAutoRenewalStatus()
        requestBody.requestId = requestId
        requestBody.msisdn = store.accountInfo().msisdn
        requestBody.sessionId = PrefUtils.getString2(
            MyYes4G.instance.context,
            "session_id"
        )

        requestBody.locale = locale
        return requestBody
    }


    /**
     * ------------- [RequestSendReminder] -------------
     *
     */
    private fun buildSendReminderRequest(
        referralTxnNo: String,
        refereeYesId: String
    ): RequestSendReminder {
        // Combines the session fields, the stored security_type and security_id, the account
        // number as serviceAccountNo, and the two referral identifiers supplied by the caller.
        val requestBody = RequestSendReminder()
        requestBody.requestId = requestId
        requestBody.sessionId =
            PrefUtils.getString2(MyYes4G.instance.context, "session_id")
        requestBody.msisdn = store.accountInfo().msisdn
        requestBody.locale = locale
        // security_type and security_id are read from storage at call time, so a request built
        // before they are saved carries whatever value storage returns at that point.
        requestBody.securityType =
            PrefUtils.getString2(MyYes4G.instance.context, "security_type")
        requestBody.securityId =
            PrefUtils.getString2(MyYes4G.instance.context, "security_id")
        requestBody.appVersion = "1.0"
        requestBody.serviceAccountNo = store.accountInfo().accountNumber
        requestBody.yrrsReferralTxnNo = referralTxnNo
        requestBody.refereeYesId = refereeYesId
        return requestBody
    }


    /**
     * ------------- [RequestSimReplacementFulfilmentWithoutPayment] -------------
     *
     */
    private fun buildSimReplacementRequest(
        msisdn: String,
        msOrderNumber: String
    ): RequestSimReplacementFulfilmentWithoutPayment {
        // msisdn comes from the caller instead of store.accountInfo(), so this request can target
        // a number other than the one in the current account info.
        val requestBody = RequestSimReplacementFulfilmentWithoutPayment()
        requestBody.requestId = requestId
        requestBody.msisdn = msisdn
        requestBody.sessionId = PrefUtils.getString2(
            MyYes4G.instance.context,
            "session_id"
        )

        requestBody.locale = locale
        requestBody.appVersion = "1.0"
        requestBody.msOrderNumber = msOrderNumber
        return requestBody
    }

    /**
     * ------------- [RequestGetCallForwardDetails] -------------
     *
     */
    private fun buildGetCallForwardDetailsRequest(): RequestGetCallForwardDetails {
        // The billing account number is read from the stored "plan_account_nember" key. The
        // auto-billing, auto-reload, auto-renewal and update-call-forward builders read the same
        // key.
        val requestBody = RequestGetCallForwardDetails()
        requestBody.requestId = requestId
        requestBody.sessionId =
            PrefUtils.getString2(MyYes4G.instance.context, "session_id")
        requestBody.locale = locale
        requestBody.appVersion = "1.0"
        requestBody.billingAccountNumber =
            PrefUtils.getString2(MyYes4G.instance.context, "plan_account_nember")
        requestBody.msisdn = store.accountInfo().msisdn
        return requestBody
    }


    /**
     * ------------- [RequestCreateSupplementaryPlanOrder] -------------
     *
     */
    private fun buildCreateSupplementaryPlanOrderRequest(supplementaryPlanRegistrationDetails: SupplementaryPlanRegistrationDetails): RequestCreateSupplementaryPlanOrder {
        // Draws on three sources: session and security values from PrefUtils, msisdn and the
        // uppercased account type from account info, and the address, product and plan choices
        // from the registration details.
        val requestBody = RequestCreateSupplementaryPlanOrder()
        requestBody.requestId = requestId
        requestBody.sessionId =
            PrefUtils.getString2(MyYes4G.instance.context, "session_id")
        requestBody.locale = locale
        requestBody.appVersion = "1.0"
        requestBody.msisdn = store.accountInfo().msisdn
        requestBody.planName =
            PrefUtils.getString2(MyYes4G.instance.context, "plan_name")
        // With the ?. call, a null accountType leaves planType null. Otherwise the type is
        // uppercased with Locale.ROOT, so the result does not depend on the device locale; for
        // example, "postpaid" becomes "POSTPAID".
        requestBody.planType = store.accountInfo().accountType?.uppercase(Locale.ROOT)
        requestBody.securityId =
            PrefUtils.getString2(MyYes4G.instance.context, "security_id")
        requestBody.securityType =
            PrefUtils.getString2(MyYes4G.instance.context, "security_type")
        requestBody.productCodeList = supplementaryPlanRegistrationDetails.selectedProductCode
        // The order always states its own address: sameAsBillingAddress is false, street is an
        // empty string and country is the fixed "MALAYSIA", whatever the details hold.
        requestBody.sameAsBillingAddress = false
        requestBody.address = supplementaryPlanRegistrationDetails.address
        requestBody.street = ""
        requestBody.city = supplementaryPlanRegistrationDetails.city
        requestBody.cityCode = supplementaryPlanRegistrationDetails.cityCode
        requestBody.state = supplementaryPlanRegistrationDetails.state
        requestBody.stateCode = supplementaryPlanRegistrationDetails.stateCode
        requestBody.postalCode = supplementaryPlanRegistrationDetails.postalCode
        requestBody.country = "MALAYSIA"
        requestBody.alternatePhoneNumber =
            supplementaryPlanRegistrationDetails.alternatePhoneNumber
        requestBody.planNameList = supplementaryPlanRegistrationDetails.selectedPlanList
        // The esim flag and the presence of eSimOrderDetail below follow the same Boolean, so they
        // always agree.
        requestBody.esim = supplementaryPlanRegistrationDetails.isESimSelectedByUser

        // The eSIM detail object is built and attached only when the user chose eSIM. Otherwise
        // this method leaves eSimOrderDetail untouched.
        if (supplementaryPlanRegistrationDetails.isESimSelectedByUser) {
            val eSimOrderDetail = ESimOrderDetail()
            // This msisdn and password come from the registration details, not from the account
            // msisdn set on the outer request, so the two numbers can differ.
            eSimOrderDetail.msisdn = supplementaryPlanRegistrationDetails.msisdn
            eSimOrderDetail.password = supplementaryPlanRegistrationDetails.password
            requestBody.eSimOrderDetail = eSimOrderDetail
        }

        return requestBody
    }


    /**
     * ------------- [RequestGetCashOutBankList] -------------
     *
     */
    private fun buildGetCashOutBankListRequest(): RequestGetCashOutBankList {
        // Sets the usual common fields. The one difference is that appVersion gets the number 1.0
        // rather than the string "1.0", matching this request type's field.
        val requestBody = RequestGetCashOutBankList()
        requestBody.requestId = requestId
        requestBody.sessionId =
            PrefUtils.getString2(MyYes4G.instance.context, "session_id")
        requestBody.msisdn = store.accountInfo().msisdn
        requestBody.locale = locale
        requestBody.appVersion = 1.0
        return requestBody
    }


    /**
     * ------------- [RequestUpdateAutoBillingStatus] -------------
     *
     */
    private fun buildUpdateAutoBillingRequest(isAutoBillingEnable: Boolean): RequestUpdateAutoBillingStatus {
        val requestBody = RequestUpdateAutoBillingStatus()
        requestBody.requestId = requestId
        requestBody.msisdn = store.accountInfo().msisdn
        requestBody.sessionId = PrefUtils.getString2(
            MyYes4G.instance.context,
            "session_id"
        )

        requestBody.locale = locale

        // Maps the Boolean to the text the request carries: true sends "YES" and false sends "NO".
        if (isAutoBillingEnable) {
            requestBody.enableAutoBilling = "YES"
        } else {
            requestBody.enableAutoBilling = "NO"
        }
        // The source account is read from the stored "plan_account_nember" key, not from
        // store.accountInfo().
        requestBody.sourceAccountNumber = PrefUtils.getString2(
            MyYes4G.instance.context,
            "plan_account_nember"
        )

        return requestBody
    }


    /**
     * ------------- [RequestGetCreditCard] -------------
     *
     */
    private fun buildGetCreditCardRequest(msisdn: String): RequestGetCreditCard {
        // Uses the caller's msisdn instead of account info and sets only the common fields.
        val requestBody = RequestGetCreditCard()
        requestBody.requestId = requestId
        requestBody.msisdn = msisdn
        requestBody.sessionId = PrefUtils.getString2(
            MyYes4G.instance.context,
            "session_id"
        )

        requestBody.locale = locale
        return requestBody
    }


    /**
     * ------------- [RequestUpdateAutoReloadStatus] -------------
     *
     */
    private fun buildUpdateAutoReloadRequest(
        isAutoReloadEnable: Boolean,
        autoReloadDate: Long,
        autoReloadPlanCode: String,
        autoReloadPlanPrice: String
    ): RequestUpdateAutoReloadStatus {
        // Passes the reload day, plan code and price through unchanged. autoReloadPlanCode goes
        // into reloadPlanName, and autoReloadPlanPrice stays a string in reloadAmount.
        val requestBody = RequestUpdateAutoReloadStatus()
        requestBody.requestId = requestId
        requestBody.locale = locale
        requestBody.sessionId =
            PrefUtils.getString2(MyYes4G.instance.context, "session_id")
        requestBody.msisdn = store.accountInfo().msisdn
        // Uses the same mapping as the auto-billing builder: true becomes "YES" and false becomes
        // "NO".
        requestBody.enableAutoReload = if (isAutoReloadEnable) "YES" else "NO"
        requestBody.reloadDay = autoReloadDate
        requestBody.reloadPlanName = autoReloadPlanCode
        requestBody.reloadAmount = autoReloadPlanPrice
        requestBody.sourceAccountNumber =
            PrefUtils.getString2(MyYes4G.instance.context, "plan_account_nember")
        return requestBody
    }

    /**
     * ------------- [RequestGetGeneratedBills] -------------
     *
     */
    private fun buildGetGeneratedBillsRequest(): RequestGetGeneratedBills {
        // As in the supplementary order builder, planType is the account type uppercased with
        // Locale.ROOT, or null when accountType is null.
        val requestBody = RequestGetGeneratedBills()
        requestBody.requestId = requestId
        requestBody.msisdn = store.accountInfo().msisdn
        requestBody.sessionId =
            PrefUtils.getString2(MyYes4G.instance.context, "session_id")
        requestBody.locale = locale
        requestBody.planType = store.accountInfo().accountType?.uppercase(Locale.ROOT)
        return requestBody
    }


    /**
     * ------------- [buildUpdateAutoRenewalRequest] -------------
     *
     */
    private fun buildUpdateAutoRenewalRequest(
        renewalPlanName: String,
        renewalAddOnOfferCode: String
    ): RequestUpdateAutoRenewalStatus {
        // Only the plan name, add-on offer code and source account vary between calls. The other
        // fields are either common ones or fixed.
        val requestBody = RequestUpdateAutoRenewalStatus()
        requestBody.requestId = requestId
        requestBody.msisdn = store.accountInfo().msisdn
        requestBody.sessionId = PrefUtils.getString2(
            MyYes4G.instance.context,
            "session_id"
        )

        requestBody.locale = locale
        // enableAutoRenewal is set to "NO" on every call, whatever the other arguments are.
        requestBody.enableAutoRenewal = "NO"
        requestBody.renewalPlanName = renewalPlanName
        requestBody.addonOfferCode = renewalAddOnOfferCode
        // Like the auto-billing and auto-reload builders, the source account comes from the stored
        // "plan_account_nember" key.
        requestBody.sourceAccountNumber = PrefUtils.getString2(
            MyYes4G.instance.context,
            "plan_account_nember"
        )
        return requestBody
    }


    /**
     * ------------- [RequestGetIppMonthlyInstalment] -------------
     *
     */
    private fun buildGetIppMonthlyInstalmentRequest(
        ippTenureType: Long,
        ippProductPrice: Double
    ): RequestGetIppMonthlyInstalment {
        // Sends only the tenure and the price alongside the session fields, with no msisdn. For
        // example, tenure 12 and price 2400.0 go out unchanged as ippTenureType 12 and planAmount
        // 2400.0.
        val requestBody = RequestGetIppMonthlyInstalment()
        requestBody.requestId = requestId
        requestBody.locale = locale
        requestBody.sessionId =
            PrefUtils.getString2(MyYes4G.instance.context, "session_id")
        requestBody.ippTenureType = ippTenureType
        requestBody.planAmount = ippProductPrice
        requestBody.appVersion = "1.0"
        return requestBody
    }


    /**
     * ------------- [RequestUpdateBillingInformation] -------------
     *
     */
    private fun buildUpdateBillingInformationRequest(updateBillingInformationContentData: UpdateBillingInformationContentData): RequestUpdateBillingInformation {
        // requestId, msisdn, session id and locale are sent as plain fields, while the billing
        // details travel only inside the encrypted contentData.
        val requestBody = RequestUpdateBillingInformation()
        requestBody.requestId = requestId
        requestBody.msisdn = store.accountInfo().msisdn
        requestBody.sessionId = PrefUtils.getString2(
            MyYes4G.instance.context,
            "session_id"
        )

        requestBody.locale = locale

        // Serializes the content object with the app's Gson instance. It then passes the JSON
        // string and the value stored under "message_key" to ContentCipher and keeps the returned
        // value as contentData. Renaming or adding fields in the content class changes the JSON
        // that gets encrypted.
        val json = MyYes4G.instance.context.gson.toJson(updateBillingInformationContentData)
        requestBody.contentData =
            ContentCipher.encryptionValuesUsingAesGcm(
                json,
                PrefUtils.getString2(MyYes4G.instance.context, "message_key")
            )

        return requestBody
    }


    /**
     * ------------- [RequestGetIpayIppInstallment] -------------
     *
     */
    private fun buildGetIpayIppInstallmentRequest(
        msisdn: String,
        planName: String,
        productCode: String
    ): RequestGetIpayIppInstallment {
        // All three identifying values come from the caller. msisdn is not taken from account info
        // here, unlike most builders.
        val requestBody = RequestGetIpayIppInstallment()
        requestBody.requestId = requestId
        requestBody.sessionId =
            PrefUtils.getString2(MyYes4G.instance.context, "session_id")
        requestBody.locale = locale
        requestBody.appVersion = "1.0"
        requestBody.planName = planName
        requestBody.productCode = productCode
        requestBody.msisdn = msisdn
        return requestBody
    }


    /**
     * ------------- [RequestUpdateCallForwardDetails] -------------
     *
     */
    private fun buildUpdateCallForwardRequest(
        numberToForward: String,
        forwardDiscoverAllCallStatus: String
    ): RequestUpdateCallForwardDetails {
        // The forward target number and status pass through as given. Billing account and msisdn
        // are filled exactly as in the get-call-forward builder, so both requests point at the
        // same line.
        val requestBody = RequestUpdateCallForwardDetails()
        requestBody.requestId = requestId
        requestBody.sessionId =
            PrefUtils.getString2(MyYes4G.instance.context, "session_id")
        requestBody.locale = locale
        requestBody.appVersion = "1.0"
        requestBody.billingAccountNumber =
            PrefUtils.getString2(MyYes4G.instance.context, "plan_account_nember")
        requestBody.msisdn = store.accountInfo().msisdn

        requestBody.numberToForward = numberToForward
        requestBody.status = forwardDiscoverAllCallStatus
        return requestBody
    }

    /**
     * ------------- [RequestGetKopiPlanNameList] -------------
     *
     */
    private fun buildGetKopiPlanNameListRequest(simRegistrationData: SIMRegistrationData): RequestGetKopiPlanNameList {
        // Reads the date of birth through two nullable links. If verifySimDetails or personalInfo
        // is null, dob is left null rather than throwing.
        val requestBody = RequestGetKopiPlanNameList()
        requestBody.requestId = requestId
        requestBody.sessionId =
            PrefUtils.getString2(MyYes4G.instance.context, "session_id")
        requestBody.locale = locale
        requestBody.appVersion = "1.0"
        requestBody.securityId =
            PrefUtils.getString2(MyYes4G.instance.context, "security_id")
        requestBody.securityType =
            PrefUtils.getString2(MyYes4G.instance.context, "security_type")
        requestBody.dob = simRegistrationData.verifySimDetails?.personalInfo?.dateOfBirth
        requestBody.msisdn = store.accountInfo().msisdn
        return requestBody
    }


    /**
     * ------------- [RequestUpdateCreditCard] -------------
     *
     */
    private fun buildUpdateCreditCardRequest(
        isForDeletion: Boolean,
        msisdn: String,
        creditCardNo: String,
        nameOnCard: String,
        ccMonth: String,
        ccYr: String,
        cardType: String,
        countryCode: String
    ): RequestUpdateCreditCard {
        // Only requestId, msisdn, locale and session id are plain fields; every card field goes
        // inside the encrypted contentData built below.
        val requestBody = RequestUpdateCreditCard()
        requestBody.requestId = requestId
        requestBody.msisdn = msisdn
        requestBody.locale = locale
        requestBody.sessionId =
            PrefUtils.getString2(MyYes4G.instance.context, "session_id")


        val contentUpdateCreditCard = ContentUpdateCreditCard()
        contentUpdateCreditCard.creditCardNumber = creditCardNo
        contentUpdateCreditCard.nameOnCard = nameOnCard
        contentUpdateCreditCard.expiryMonth = ccMonth
        contentUpdateCreditCard.expiryYear = ccYr
        contentUpdateCreditCard.cardType = cardType
        contentUpdateCreditCard.countryCode = countryCode
        // String concatenation turns the Boolean into text: true gives "true" and false gives
        // "false".
        contentUpdateCreditCard.deleteCard = "" + isForDeletion
        // source is fixed to "MSELFCARE" for every card update or deletion built here.
        contentUpdateCreditCard.source = "MSELFCARE"

        // Follows the same serialize-then-encrypt steps as the billing builder, with the same
        // stored "message_key".
        val json = MyYes4G.instance.context.gson.toJson(contentUpdateCreditCard)
        requestBody.contentData =
            ContentCipher.encryptionValuesUsingAesGcm(
                json,
                PrefUtils.getString2(MyYes4G.instance.context, "message_key")
            )
        return requestBody
    }

    /**
     * ------------- [RequestGetMnpStatus] -------------
     *
     */
    private fun buildGetMnpStatusRequest(
        portInNumber: String,
        selectedDocumentId: String
    ): RequestGetMnpStatus {

        // Despite its variable name, this is a RequestGetMnpStatus. It sets no msisdn and
        // identifies the request by the port-in number and the document id.
        val baseRequestYTLService = RequestGetMnpStatus()
        baseRequestYTLService.requestId = requestId
        baseRequestYTLService.sessionId =
            PrefUtils.getString2(MyYes4G.instance.context, "session_id")
        baseRequestYTLService.locale = locale
        baseRequestYTLService.appVersion = "1.0"
        baseRequestYTLService.portInNumber = portInNumber
        // Uppercases the document id with Locale.ROOT, so "a1234567" and "A1234567" are sent the
        // same way, as "A1234567".
        baseRequestYTLService.securityId = selectedDocumentId.uppercase(Locale.ROOT)
        return baseRequestYTLService
    }


    /**
     * ------------- [RequestUpdateCustomerTINDetails] -------------
     *
     */
    private fun buildUpdateCustomerTinRequest(customerTin: String): RequestUpdateCustomerTINDetails {
        // Sends the customer TIN along with the stored security_id and security_type, and the
        // account msisdn.
        val requestBody = RequestUpdateCustomerTINDetails()
        requestBody.requestId = requestId
        requestBody.msisdn = store.accountInfo().msisdn
        requestBody.sessionId = PrefUtils.getString2(
            MyYes4G.instance.context,
            "session_id"
        )

        requestBody.locale = locale
        requestBody.appVersion = "1.0"
        requestBody.securityId =
            PrefUtils.getString2(MyYes4G.instance.context, "security_id")
        requestBody.securityType =
            PrefUtils.getString2(MyYes4G.instance.context, "security_type")
        requestBody.customerTin = customerTin

        return requestBody
    }

    /**
     * ------------- [RequestGetMsisdnNumbersList] -------------
     *
     */
    private fun buildGetMsisdnNumbersRequest(
        simRegistrationData: SIMRegistrationData,
        numberOfMsisdnCount: String,
        numberSearchCriteria: String
    ): RequestGetMsisdnNumbersList {
        val requestBody = RequestGetMsisdnNumbersList()
        requestBody.requestId = requestId
        requestBody.sessionId =
            PrefUtils.getString2(MyYes4G.instance.context, "session_id")
        requestBody.locale = locale

        // The eSIM flag chooses where plan data comes from: planDetail for eSIM, verifySimDetails
        // otherwise. If the chosen object is null, planType and bundleId become null, and the
        // elvis operator makes mnp and zoomPlan false.
        if (simRegistrationData.isESimSelectedByUser) {
            requestBody.planType = simRegistrationData.planDetail?.planType
            requestBody.bundleId = simRegistrationData.planDetail?.productCode
            requestBody.mnp = simRegistrationData.planDetail?.mnpApplicable ?: false
            requestBody.zoomPlan = simRegistrationData.planDetail?.zoomPlan ?: false
        } else {
            requestBody.planType = simRegistrationData.verifySimDetails?.planType
            requestBody.bundleId = simRegistrationData.verifySimDetails?.productCode
            requestBody.mnp = simRegistrationData.verifySimDetails?.mnpApplicable ?: false
            requestBody.zoomPlan = simRegistrationData.verifySimDetails?.zoomPlan ?: false
        }

        // The search criteria and the count are passed as strings exactly as received, with no
        // parsing or range check here.
        requestBody.searchNumber = numberSearchCriteria
        requestBody.numberOfMsisdnCount = numberOfMsisdnCount
        requestBody.appVersion = "1.0"
        return requestBody
    }


    /**
     * ------------- [RequestValidSimSerialNoForRoaming] -------------
     *
     */
    private fun buildValidSimSerialNoForRoamingRequest(): RequestValidSimSerialNoForRoaming {
        // Carries only the common fields plus appVersion "1.0", with msisdn from the current
        // account info.
        val requestBody = RequestValidSimSerialNoForRoaming()
        requestBody.requestId = requestId
        requestBody.sessionId =
            PrefUtils.getString2(MyYes4G.instance.context, "session_id")
        requestBody.locale = locale
        requestBody.appVersion = "1.0"
        requestBody.msisdn = store.accountInfo().msisdn
        return requestBody
    }


    /**
     * ------------- [RequestGetPaymentStatusByOrderId] -------------
     *
     */
    private fun buildPaymentStatusByOrderIdRequest(orderId: String): RequestGetPaymentStatusByOrderId {
        // Only the order id goes into the content object, which is encrypted the same way as in
        // the billing and card builders.
        val requestGetPaymentStatusByOrderId = RequestGetPaymentStatusByOrderId()
        requestGetPaymentStatusByOrderId.requestId = requestId
        requestGetPaymentStatusByOrderId.msisdn = store.accountInfo().msisdn
        requestGetPaymentStatusByOrderId.sessionId = PrefUtils.getString2(
            MyYes4G.instance.context,
            "session_id"
        )

        requestGetPaymentStatusByOrderId.locale = locale
        requestGetPaymentStatusByOrderId.appVersion = "1.0"


        val paymentStatusContentData = PaymentStatusContentData()
        // Because the order id is encrypted inside contentData, the plain request fields alone do
        // not reveal which order is asked about.
        paymentStatusContentData.orderId = orderId

        val json = MyYes4G.instance.context.gson.toJson(paymentStatusContentData)
        requestGetPaymentStatusByOrderId.contentData =
            ContentCipher.encryptionValuesUsingAesGcm(
                json,
                PrefUtils.getString2(MyYes4G.instance.context, "message_key")
            )
        AppLogger.log("Content Data ::: $json")

        return requestGetPaymentStatusByOrderId
    }


}
