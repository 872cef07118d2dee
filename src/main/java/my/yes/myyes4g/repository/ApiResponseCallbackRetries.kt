/*
 * Each class captures one repository, the first call's arguments and its callback, and its invoke
 * repeats that one call once, keeping no attempt count. The busy-answer classes first suspend in
 * CoroutineDelay.waitBeforeRetry and then make the call on whatever dispatcher the starting scope
 * uses. The three CRM classes skip the wait and await callSCRMTokenAPI instead; they make the
 * ticket call only when it returns true, and otherwise scrmError reports on the main thread.
 */
package my.yes.myyes4g.repository

import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO
import my.yes.myyes4g.model.dto.PlanUpgradePriceDetailDTO
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import unnamed.AccountServiceRepository
import unnamed.CrmTicketRepository
import unnamed.LoginRepository
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository
import unnamed.YtlServiceRepository
import unnamed.SelfCareRepository

// The coroutines ApiResponseCallback starts on a busy answer (739, YOS 735): each waits, then sends the
// same request again with the same callback. The CRM ones start on an expired CRM token: they renew it
// and send the same request again, or report the repository's default error.

class GetAddonOrPlanPriceDetailsWithEligibleCheckRetry(private val repository: SelfCareRepository, private val addonPrice: AddonPriceDetailDTO?, private val planPrice: PlanUpgradePriceDetailDTO?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Both price objects are sent again as given; either may be null, and the retry makes no
     * choice between them.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.getPriceDetailsWithEligibleCheck(addonPrice, planPrice, callback) }
}

class GetTargetBundlePlanConversionListRetry(private val repository: SelfCareRepository, private val msisdn: String, private val isMsisdnChange: Boolean?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * msisdn is non-null while the change flag may be null; both reach the repository unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.getTargetBundlePlanConversionList(msisdn, isMsisdnChange, callback) }
}

class PurchaseReloadCardRetry(private val repository: SelfCareRepository, private val reloadName: String, private val reloadAmount: String, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Name and amount are non-null strings and are passed back in the same order.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.purchaseReloadCard(reloadName, reloadAmount, callback) }
}

class UpdateAutoRenewalStatusRetry(private val repository: SelfCareRepository, private val planName: String?, private val offerCode: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Plan name, then offer code; both are nullable and passed as they came.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.updateAutoRenewalStatus(planName, offerCode, callback) }
}

class UpdateCallForwardDetailsRetry(private val repository: SelfCareRepository, private val numberToForward: String?, private val type: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Number to forward, then forwarding type; both are nullable Strings, so only their order
     * keeps them apart.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.updateCallForwardDetails(numberToForward, type, callback) }
}

class BuyRoamingPassRetry(private val repository: SelfCareRepository, private val allowance: String, private val offerCode: String, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Allowance first, offer code second; both are String, so swapping them would still compile.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.buyRoamingPass(allowance, offerCode, callback) }
}

class CancelPreBookedRoamingPassRetry(private val repository: SelfCareRepository, private val act: String, private val billRefNo: String, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * act, then billRefNo, both non-null strings passed in the order they were captured.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.cancelPreBookedRoamingPass(act, billRefNo, callback) }
}

class ResubmitMnpRetry(private val account: AccountServiceRepository, private val oldRefId: String?, private val bundlePlan: Boolean?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Goes through AccountServiceRepository, unlike the SelfCareRepository retries above; the
     * bundle-plan flag may be null.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); account.resubmitMnp(oldRefId, bundlePlan, callback) }
}

class SavePreBookRoamingPassDetailsRetry(private val account: AccountServiceRepository, private val item: PreBookRoamingPassDetails?, private val addOnCat: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The details object is kept by reference, so changes made to it during the wait show up in
     * the retry.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); account.savePreBookRoamingPassDetails(item, addOnCat, callback) }
}

class SendReminderRetry(private val account: AccountServiceRepository, private val refNo: String?, private val yesId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Reference number, then YES id.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); account.sendReminder(refNo, yesId, callback) }
}

class SimReplacementFulfilmentWithoutPaymentRetry(private val account: AccountServiceRepository, private val msisdn: String?, private val sno: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * msisdn, then sno; both are nullable and passed as they came.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); account.simReplacementFulfilmentWithoutPayment(msisdn, sno, callback) }
}

class CreateOrderIdForEWalletOfReceiverRetry(private val repository: YtlServiceRepository, private val receiverMsisdn: String?, private val contentData: PurchaseWithWalletContentData?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Repeats purchaseWithWallet on YtlServiceRepository for the receiver's number with the same
     * content data.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.purchaseWithWallet(receiverMsisdn, contentData, callback) }
}

class PaymentWithEwalletForReceiverRetry(private val repository: YtlServiceRepository, private val receiverMsisdn: String?, private val contentData: PaymentWithEwalletContentData?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Repeats payWithEwallet for the receiver; the content data is the same reference the first
     * call used.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.payWithEwallet(receiverMsisdn, contentData, callback) }
}

class GetReloadPlanNamesOfReceiverRetry(private val repository: YtlServiceRepository, private val receiverMsisdn: String?, private val brandName: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Repeats getReloadPlanNameList with the receiver's number and brand name.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.getReloadPlanNameList(receiverMsisdn, brandName, callback) }
}

class VerifySecurityIdOfReceiverRetry(private val repository: YtlServiceRepository, private val identificationId: String?, private val identificationCategory: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Repeats verifySecurityId with the id and its category, in that order.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.verifySecurityId(identificationId, identificationCategory, callback) }
}

class CheckEVerifyStatusRetry(private val repository: YosSimRegistrationRepository, private val idNumber: String?, private val referenceId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Id number and reference id go to checkEVerifyStatus; EVerifyRetry below passes the same pair
     * to eVerify.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.checkEVerifyStatus(idNumber, referenceId, callback) }
}

class EVerifyRetry(private val repository: YosSimRegistrationRepository, private val idNumber: String?, private val referenceId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.eVerify(idNumber, referenceId, callback) }
}

class GetYosMnpStatusRetry(private val repository: YosSimRegistrationRepository, private val first: String?, private val second: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * first and second are passed to getMnpStatus in the order they were captured.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.getMnpStatus(first, second, callback) }
}

class ResubmitYosMnpRetry(private val repository: YosSimRegistrationRepository, private val mobileNumber: String?, private val flag: Boolean?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Calls resubmitMnp on the YOS repository, not on the account repository that ResubmitMnpRetry
     * uses.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.resubmitMnp(mobileNumber, flag, callback) }
}

class UploadSupportingDocumentRetry(private val repository: YosSimRegistrationRepository, private val document: File, private val registrationData: SIMRegistrationData?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The same File object is passed again, so whatever is at that path when the retry runs is
     * what the repository gets.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.uploadSupportingDocuments(document, registrationData, callback) }
}

class VerifyReferralCodeRetry(private val repository: YosSimRegistrationRepository, private val registrationData: SIMRegistrationData?, private val referralCode: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Registration data comes first here, unlike the upload retry, where it follows the file.
     */
    override suspend fun invoke(scope: CoroutineScope) { CoroutineDelay.waitBeforeRetry(); repository.verifyReferralCode(registrationData, referralCode, callback) }
}

class UserLoginRetry(private val repository: LoginRepository, private val loginId: String, private val password: String, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        // callLoginAPI takes three lambdas rather than a ResultCallback, so each lambda is passed
        // to the matching callback method: success, error response and failure.
        repository.callLoginAPI(loginId, password, { callback.success(it) }, { callback.onErrorResponse(it) }, { callback.onFailure(it) })
    }
}

class AddCommentToTicketTokenRetry(private val repository: CrmTicketRepository, private val caseNumber: String?, private val comment: String?, private val listener: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // There is no wait here: the token renewal is awaited first, and the comment is sent only
        // when it returned true.
        if (repository.callSCRMTokenAPI()) repository.addComment(caseNumber, comment, listener) else scrmError(repository, listener)
    }
}

class CancelOrReopenTicketTokenRetry(private val repository: CrmTicketRepository, private val caseNumber: String?, private val status: String?, private val listener: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Same pattern: the ticket's new status is sent only after a successful token renewal.
        if (repository.callSCRMTokenAPI()) repository.cancelOrReopenTicket(caseNumber, status, listener) else scrmError(repository, listener)
    }
}

class AddAttachmentToTicketTokenRetry(private val repository: CrmTicketRepository, private val caseNumber: String?, private val attachments: ArrayList<*>?, private val listener: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The attachment list is passed on as the same reference, whatever its element type.
        if (repository.callSCRMTokenAPI()) repository.addAttachment(caseNumber, attachments, listener) else scrmError(repository, listener)
    }
}

/**
 * Switches to Dispatchers.Main so onScrmError runs on the main thread, whatever thread the token
 * call ended on. The error carries the repository's default error code and the generic
 * something-went-wrong text.
 */
private suspend fun scrmError(repository: CrmTicketRepository, listener: ResultCallback) = withContext(Dispatchers.Main) {
    listener.onScrmError(ResponseErrorBodySCRM(repository.defaultErrorCode, MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
}
