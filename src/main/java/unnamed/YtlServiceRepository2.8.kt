package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.repository.ApiCallback
import my.yes.myyes4g.repository.ApiCallback2
import my.yes.myyes4g.repository.ApiCallback3
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.repository.RepositoryCallback
import my.yes.myyes4g.repository.ResponseCallback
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

// Request methods for the YTL service: one-click eligibility, target plans, eSIM display,
// number changes, recontract eligibility, bill payment with rewards, reload checks and roaming.
class YtlServiceRepository2 : BaseRepository() {

    fun w(creditCard: String, amount: String, msisdn: String, callback: ResultCallback) {

        val api = MyYes4G.instance.ytlServiceAPIList
        val reqEligibilityCheck =
            RequestEligibilityCheckForOneClickTransaction()

        // Every call gets a new request id. Session, security and key values are read from
        // preferences at send time, so a refresh between calls is picked up.
        reqEligibilityCheck.requestId = generateRequestId()
        reqEligibilityCheck.locale = getLocale()
        reqEligibilityCheck.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        reqEligibilityCheck.msisdn = msisdn
        val contentData =
            EligibilityCheckForOneClickTransactionContentData()
        contentData.creditcard = creditCard

        MyYes4G.instance.gson.j(contentData)
        val cipherString = MyYes4G.instance.gson.j(contentData)
        // The card value leaves the device only inside this payload, which is encrypted with the
        // "message_key" preference. The amount is set separately in plain form on the request.
        val encrypt = CryptoHelper.encrypt(
            cipherString,
            PrefUtils.readString(MyYes4G.instance, "message_key")
        )
        reqEligibilityCheck.contentData = encrypt
        reqEligibilityCheck.amountRequested = amount

        api.checkEligibilityForOneClickTransaction(reqEligibilityCheck)
            .enqueue(ApiCallback3(this, callback, creditCard, amount, msisdn, 0))
    }

    fun w0(
        msisdn: String?,
        currentPlanType: String?,
        currentPlanName: String?,
        reContractFlow: Boolean?,
        params: NotificationParams?
    ) {
        // The bundle flag is always sent as false from this method, whatever the caller's plan.
        val bundle = false

        val api = MyYes4G.instance.ytlServiceAPIList

        val requestGetTargetConersionPlanList =
            RequestGetTargetConversionPlanList()

        requestGetTargetConersionPlanList.requestId = generateRequestId()
        requestGetTargetConersionPlanList.msisdn = msisdn
        requestGetTargetConersionPlanList.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        requestGetTargetConersionPlanList.locale = getLocale()
        // This request sends appVersion "1.1", while the other requests in this class send "1.0".
        requestGetTargetConersionPlanList.appVersion = "1.1"
        requestGetTargetConersionPlanList.securityId =
            PrefUtils.readString(MyYes4G.instance, "security_id")
        requestGetTargetConersionPlanList.securityType =
            PrefUtils.readString(MyYes4G.instance, "security_type")
        requestGetTargetConersionPlanList.currentPlanType = currentPlanType
        requestGetTargetConersionPlanList.currentPlanName = currentPlanName
        requestGetTargetConersionPlanList.isBundle = bundle
        requestGetTargetConersionPlanList.isReContractFlow = reContractFlow

        api.getTargetConversionPlanListV1(requestGetTargetConersionPlanList)
            .enqueue(
                ResponseCallback(
                    this,
                    params,
                    msisdn,
                    currentPlanType,
                    currentPlanName,
                    reContractFlow,
                    3
                )
            )
    }

    fun x(key: String, msisdn: String?, planName: String?, accountType: String, params: NotificationParams?) {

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
            .enqueue(ResponseCallback(this, params, key, msisdn, planName, accountType, 0))
    }

    fun x0(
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
        // The OTP is sent in the password field, unencrypted, unlike the payloads in the other
        // methods.
        goWithYesNumberReq.password = otp

        api.goWithYesNumber(goWithYesNumberReq)
            .enqueue(
                GoWithYesNumberCallback(
                    0,
                    callback as ResultListener?,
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

    fun y(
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
        checkRecontractEligibilityReq.isBundle = bundle
        checkRecontractEligibilityReq.isBroadband = broadband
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

    fun y0(dto:BillPaymentDTO, callback: ResultCallback) {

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
        // msisdn and account number come from the active account at call time, not from the dto.
        // If the active account changes between screens, the payment targets the newer one.
        reqBillPayWithRewards.msisdn = currentAccount.getActiveAccount().getMsisdn()
        reqBillPayWithRewards.serviceAccountNo = currentAccount.getActiveAccount().getAccountNumber()
        reqBillPayWithRewards.appVersion = "1.0"
        // sourceMsisdn is filled from the "yesid" preference, which is a separate value from the
        // active account's msisdn above.
        reqBillPayWithRewards.sourceMsisdn =
            PrefUtils.readString(MyYes4G.instance, "yesid")

        val contentData = ContentDataForBillPaymentPurchaseUsingRewards()
        // Auto billing is always switched off for rewards-balance payments made here.
        contentData.setEnableAutoBilling(false)
        // unbilledAmount must be present and numeric. A null value throws NullPointerException and
        // non-numeric text throws NumberFormatException, and either way no request is sent.
        contentData.unbilledAmount = AppUtils3.round2(dto.unbilledAmount!!.toDouble())
        // Only one amount field is sent, chosen in this order: lastGeneratedBillAmount, then
        // totalOutstandingAmount, then otherAmount. The other two are set to null. For example, if
        // lastGeneratedBillAmount is "50.00" and totalOutstandingAmount is "80.00", only "50.00"
        // goes out. If all three are null or empty, none of them is assigned here.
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

        MyYes4G.instance.gson.j(contentData)
        val cipherString = MyYes4G.instance.gson.j(contentData)
        val encrypt = CryptoHelper.encrypt(
            cipherString,
            PrefUtils.readString(MyYes4G.instance, "message_key")
        )
        reqBillPayWithRewards.contentData = encrypt

        api.makeBillPaymentWithRewardsBalance(reqBillPayWithRewards)
            .enqueue(ApiCallback(this, callback, dto, 13))
    }

    fun z(callback: ResultCallback) {
        val api = MyYes4G.instance.ytlServiceAPIList

        val reqCheckReloadPurchase =
            RequestCheckReloadPurchase()

        reqCheckReloadPurchase.requestId = generateRequestId()
        reqCheckReloadPurchase.sessionId =
            PrefUtils.readString(MyYes4G.instance, "session_id")
        reqCheckReloadPurchase.locale = getLocale()
        reqCheckReloadPurchase.appVersion = "1.0"

        val dto = currentAccount
        // No msisdn is passed in, so the check always runs against whichever account is active
        // when this is called.
        reqCheckReloadPurchase.msisdn = dto.getActiveAccount().getMsisdn()

        api.checkAlreadyPurchasedReload(reqCheckReloadPurchase)
            .enqueue(RepositoryCallback(1, callback, this))
    }

    fun z0(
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
        val dto = currentAccount
        activateRoamingReq.msisdn = dto.getActiveAccount().getMsisdn()

        val roamingContentData = RoamingContentData()
        roamingContentData.depositAmount = depositAmount
        roamingContentData.isActivateRoaming = activateRoaming
        roamingContentData.isPreBooking = preBooking

        MyYes4G.instance.gson.j(roamingContentData)
        val cipherString = MyYes4G.instance.gson.j(roamingContentData)
        // The deposit and both roaming flags travel only inside the encrypted payload. The msisdn,
        // sourceYesId and productCode stay outside it in plain form.
        val encrypt = CryptoHelper.encrypt(
            cipherString,
            PrefUtils.readString(MyYes4G.instance, "message_key")
        )
        activateRoamingReq.contentData = encrypt

        activateRoamingReq.sourceYesId =
            PrefUtils.readString(MyYes4G.instance, "yesid")

        // productCode is the active account's agreement plan code at call time, read from the same
        // account as the msisdn.
        val planCode = dto.getActiveAccount().getAgreementPlanCode()
        activateRoamingReq.productCode = planCode

        api.activateRoaming(activateRoamingReq)
            .enqueue(RoamingStatusCallback(depositAmount, callback, this, activateRoaming, preBooking))
    }

}
