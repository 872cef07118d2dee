package unnamed

import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.repository.ApiCallback
import my.yes.myyes4g.repository.ApiCallback3
import my.yes.myyes4g.repository.ApiCallbackResult2
import my.yes.myyes4g.repository.ApiCallbackResult3
import my.yes.myyes4g.repository.ApiResponseCallback
import my.yes.myyes4g.repository.BaseRepository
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

// Request builders for YTL service calls that update or query account details,
// such as auto-renewal, instalments, billing, call forwarding, credit card, TIN,
// roaming, MNP status, eligibility and MSISDN lists.
class YtlServiceRepository2 : BaseRepository() {
    fun updateAutoRenewalStatus(
        planName: String?,
        offerCode: String?,
        callback: AutoRenewalCallback?,
    ) {
        // MyYes4G.instance is dereferenced with `!!` throughout, so every method here throws if
        // the application instance is not yet set.
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.getYtlServiceAPIList()
        val request = RequestUpdateAutoRenewalStatus()
        request.setRequestId(generateRequestId())
        // The MSISDN comes from whichever account is selected at the moment of the call, not when
        // the screen was opened.
        request.setMsisdn(CurrentAccount.getSelectedAccount().getMsisdn())
        // The session ID is read from preferences on every call, so a refreshed session is picked
        // up without rebuilding this repository.
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        // This call always sends "NO" as the enable flag, whatever plan or offer code is given.
        request.setEnableAutoRenewal("NO")
        request.setRenewalPlanName(planName)
        request.setAddonOfferCode(offerCode)
        // The preference key must match, letter for letter, the key the account number was stored
        // under. A different spelling reads a missing value.
        request.setSourceAccountNumber(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "plan_account_nember",
            ),
        )
        // The request is enqueued asynchronously; this method returns before any response and
        // reports the result only through the callback.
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

    fun getIppMonthlyInstalment(
        tenureId: Long,
        objCost: Double,
        callback: PaymentOptionsCallback?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.getYtlServiceAPIList()
        val request = RequestGetIppMonthlyInstalment()
        request.setRequestId(generateRequestId())
        request.setLocale(getLocale())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        // The tenure ID and the plan amount are also handed to the callback, so the response can
        // be matched to the amount it was quoted for.
        request.setIppTenureType(tenureId)
        request.setPlanAmount(objCost)
        request.setAppVersion("1.0")
        requestApi.getIPPMonthlyInstalment(request).enqueue(
            IppInstalmentCallback(
                objCost,
                tenureId,
                this,
                callback,
            ),
        )
    }

    fun updateBillingInfo(
        contentBilling: UpdateBillingInformationContentData,
        callback: BillingCallback?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.getYtlServiceAPIList()
        val request = RequestUpdateBillingInformation()
        request.setRequestId(generateRequestId())
        request.setMsisdn(CurrentAccount.getSelectedAccount().getMsisdn())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        // Billing content goes through the same path: serialize to JSON first, then encrypt with
        // "message_key". The encrypted content data must be set before the request is enqueued.
        request.setContentData(
            CryptoUtil.encrypt(
                MyYes4G.instance!!.getGson().toJson(contentBilling),
                PrefUtils.readString(MyYes4G.instance!!, "message_key"),
            ),
        )
        requestApi.updateBillingInfo(request)
            .enqueue(ApiCallback(this, callback, contentBilling, 20))
    }

    fun getIlmuSsoDetails(
        sessionUUID: String?,
        callback: LoginByIlmuCallback?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.getYtlServiceAPIList()
        val request = RequestGetIlmuSsoDetails()
        request.setRequestId(generateRequestId())
        request.setMsisdn(CurrentAccount.getSelectedAccount().getMsisdn())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.setAppVersion("1.0")
        request.setSessionUUID(sessionUUID)
        requestApi.getIlmuSsoDetails(request)
            .enqueue(ApiCallback(this, callback, sessionUUID, 9))
    }

    fun updateCallForwardDetails(
        numberToForward: String?,
        type: String?,
        callback: ChangeCallForwardStatusCallback?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.getYtlServiceAPIList()
        val request = RequestUpdateCallForwardDetails()
        request.setRequestId(generateRequestId())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.setAppVersion("1.0")
        request.setBillingAccountNumber(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "plan_account_nember",
            ),
        )
        request.setMsisdn(CurrentAccount.getSelectedAccount().getMsisdn())
        request.setNumberToForward(numberToForward)
        request.setStatus(type)
        requestApi.updateCallForwardDetails(request).enqueue(
            ApiResponseCallback(this, callback, numberToForward, type, 11),
        )
    }

    fun getIpayIppInstallmentList(
        msisdn: String?,
        planName: String?,
        productCode: String?,
        callback: IPayInstallmentListCallback?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.getYtlServiceAPIList()
        val request = RequestGetIpayIppInstallment()
        request.setRequestId(generateRequestId())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.setAppVersion("1.0")
        request.setPlanName(planName)
        request.setProductCode(productCode)
        // Unlike most calls here, the MSISDN comes from the argument and not from the selected
        // account.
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

    fun updateCreditCard(
        deleteCard: Boolean,
        billingAccountNumber: String?,
        creditCardNumber: String?,
        nameOnCard: String?,
        cardExpiryMonth: String?,
        cardExpiryYear: String?,
        cardType: String?,
        countryCode: String,
        callback: UpdateCreditCardListener?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.getYtlServiceAPIList()
        val request = RequestUpdateCreditCard()
        request.setRequestId(generateRequestId())
        // The billing account number argument is what fills the MSISDN field of this request.
        request.setMsisdn(billingAccountNumber)
        request.setLocale(getLocale())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        val content = ContentUpdateCreditCard()
        content.setCreditCardNumber(creditCardNumber)
        content.setNameOnCard(nameOnCard)
        content.setExpiryMonth(cardExpiryMonth)
        content.setExpiryYear(cardExpiryYear)
        content.setCardType(cardType)
        content.setCountryCode(countryCode)
        // String concatenation turns the flag into the text "true" or "false", so the server gets
        // a string and not a JSON boolean.
        content.setDeleteCard("" + deleteCard)
        content.setSource("MSELFCARE")
        // The card fields are serialized to JSON with the app's Gson instance and then encrypted
        // with the "message_key" preference. Only the ciphertext goes in the content data, so the
        // card number is never sent as a plain request field.
        request.setContentData(
            CryptoUtil.encrypt(
                MyYes4G.instance!!.getGson().toJson(content),
                PrefUtils.readString(MyYes4G.instance!!, "message_key"),
            ),
        )
        MyYes4G.instance!!.getGson().toJson(content)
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

    fun getKopiPlanNameList(
        regData: SIMRegistrationData,
        callback: ApiCallbackResult,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.getYtlServiceAPIList()
        val request = RequestGetKopiPlanNameList()
        request.setRequestId(generateRequestId())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.setAppVersion("1.0")
        // The security ID and type are read from preferences at call time, so they reflect the
        // last stored identity values.
        request.setSecurityId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "security_id",
            ),
        )
        request.setSecurityType(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "security_type",
            ),
        )
        // This is null if the verified SIM details or the personal info are absent. The request is
        // still sent in that case.
        request.setDob(
            regData.getVerifySimDetails()?.getPersonalInfo()?.getDateOfBirth(),
        )
        request.setMsisdn(CurrentAccount.getSelectedAccount().getMsisdn())
        // The parameter is typed ApiCallbackResult, but this cast throws ClassCastException unless
        // the caller passes a KopiPlanNameListCallback.
        requestApi.getKopiPlanNameList(request).enqueue(
            ApiCallback(
                this,
                callback as KopiPlanNameListCallback,
                regData,
                10,
            ),
        )
    }

    fun updateCustomerTinDetails(
        customerTin: String?,
        callback: DataLoadCallback?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.getYtlServiceAPIList()
        val request = RequestUpdateCustomerTINDetails()
        request.setRequestId(generateRequestId())
        request.setMsisdn(CurrentAccount.getSelectedAccount().getMsisdn())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.setAppVersion("1.0")
        request.setSecurityId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "security_id",
            ),
        )
        request.setSecurityType(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "security_type",
            ),
        )
        request.setCustomerTin(customerTin)
        requestApi.updateCustomerTINDetails(request)
            .enqueue(ApiCallback(this, callback, customerTin, 21))
    }

    fun getAllMasterData(callback: ApiCallbackResult) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.getYtlServiceAPIList()
        val request = RequestGetAllMasterData()
        request.setRequestId(generateRequestId())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        // "ALL" asks for every master data type in one call rather than a single category.
        request.setMasterDataType("ALL")
        request.setAppVersion("1.0")
        requestApi.getAllMasterData(request)
            .enqueue(ApiCallbackResult2(4, callback, this))
    }

    fun validateSimSerialNoForRoaming(callback: ApiCallbackResult) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.getYtlServiceAPIList()
        val request = RequestValidSimSerialNoForRoaming()
        request.setRequestId(generateRequestId())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.setAppVersion("1.0")
        request.setMsisdn(CurrentAccount.getSelectedAccount().getMsisdn())
        requestApi.validSimSerialNoForRoaming(request)
            .enqueue(ApiCallbackResult2(7, callback, this))
    }

    fun getMnpStatus(
        portInNumber: String?,
        securityId: String?,
        callback: ApiCallbackResult,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.getYtlServiceAPIList()
        val request = RequestGetMnpStatus()
        request.setRequestId(generateRequestId())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.setAppVersion("1.0")
        request.setPortInNumber(portInNumber)
        // securityId must be non-null; `!!` throws before any request is built. Locale.ROOT keeps
        // the uppercasing the same whatever the device locale, so an "i" in the ID never becomes a
        // dotted capital İ. The callback still receives the original, un-uppercased value.
        request.setSecurityId(securityId!!.uppercase(Locale.ROOT))
        requestApi.getMnpStatus(request).enqueue(
            ApiCallbackResult3(
                1,
                callback,
                this,
                portInNumber,
                securityId,
            ),
        )
    }

    fun validateUserEligibility(
        planAndConversion: PlanUpgradeAndConversion,
        callback: ResultLoadDataCallback?,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.getYtlServiceAPIList()
        val request = RequestValidateEligibilityCheck()
        request.setRequestId(generateRequestId())
        request.setSessionId(
            PrefUtils.readString(
                MyYes4G.instance!!,
                "session_id",
            ),
        )
        request.setLocale(getLocale())
        request.setAppVersion("1.0")
        // The MSISDN and source plan type come from the plan data's account info. Both are null if
        // that info is missing.
        request.setMsisdn(planAndConversion.getAccountInfoList()?.getMsisdn())
        request.setSourcePlanName(planAndConversion.getCurrentRunningPlanName())
        request.setSourcePlanType(planAndConversion.getAccountInfoList()?.getAccountType())
        request.setProductCode(planAndConversion.getProductCode())
        request.setTargetPlanName(planAndConversion.getTargetPlanName())
        request.setTargetPlanType(planAndConversion.getTargetPlanType())
        // Uppercased with Locale.ROOT, like the MNP security ID. A null ID number is passed
        // through as null instead of throwing.
        request.setSecurityId(planAndConversion.getUserIDNumber()?.uppercase(Locale.ROOT))
        request.setSecurityType(planAndConversion.getIdentityType())
        // This is null when no recontract eligibility response is attached, and it is then sent as
        // null.
        request.setReContractFlow(
            planAndConversion.getResponseCheckRecontractEligibility()?.getEtcRecontractEligible(),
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

    fun getMsisdnNumbersList(
        regData: SIMRegistrationData,
        count: String?,
        msisdnNumber: String,
        callback: ApiCallbackResult,
    ) {
        val requestApi: YTLServiceAPI = MyYes4G.instance!!.getYtlServiceAPIList()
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
        if (regData.isESimSelectedByUser()) {
            request.setPlanType(regData.getPlanDetail()?.getPlanType())
            request.setBundleId(regData.getPlanDetail()?.getProductCode())
            // A missing plan detail or flag sends false for MNP rather than leaving it unset. The
            // zoom-plan flag below follows the same rule.
            request.setMnp(regData.getPlanDetail()?.getMnpApplicable() ?: false)
            request.setZoomPlan(regData.getPlanDetail()?.getZoomPlan() ?: false)
        } else {
            request.setPlanType(regData.getVerifySimDetails()?.getPlanType())
            request.setBundleId(regData.getVerifySimDetails()?.getProductCode())
            // The same false default applies on the physical-SIM path when the verified details
            // are absent.
            request.setMnp(regData.getVerifySimDetails()?.getMnpApplicable() ?: false)
            request.setZoomPlan(regData.getVerifySimDetails()?.getZoomPlan() ?: false)
        }
        request.setSearchNumber(msisdnNumber)
        // The count is passed through as a string, exactly as received, with no numeric check.
        request.setNumberOfMsisdnCount(count)
        request.setAppVersion("1.0")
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
}
