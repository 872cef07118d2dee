/*
 * Each class keeps the arguments of a failed call and, when invoked, either renews authentication
 * and hands a rebuilt retry object onward, or retries itself. YOS calls go through
 * BaseRepository.requestYosBasicAuth and MobileSelfCare calls through BaseRepository.reLogin. The
 * two SCRM classes call callSCRMTokenAPI directly and branch on its Boolean result. Only the SCRM
 * path has a failure branch in this file. Within each kind, siblings differ only in the number
 * given to the retry object and in the captured arguments.
 */
package my.yes.myyes4g.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import unnamed.ComponentContainer
import unnamed.CrmTicketRepository
import unnamed.SerializedKey
import unnamed.SelfCareRepository
import unnamed.ResultCallback
import unnamed.StatusRetryAction
import unnamed.YosRequestRetryTask
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.model.SookaPlan
import unnamed.YosSimRegistrationRepository
import kotlin.coroutines.Continuation

// The coroutines StatusApiCallback starts when a reply says the session is over: ask a new YOS basic auth
// and, once that succeeds, repeat the request through StatusRetryAction.

class GetOrderStatusReLogin(private val repository: YosSimRegistrationRepository, private val number: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * StatusRetryAction takes the number first, then the callback, repository and number. 0 is
     * used for the order status.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, StatusRetryAction(0, callback, repository, number))
}

class VerifyYosPortInMobileNumberReLogin(private val repository: YosSimRegistrationRepository, private val number: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Uses 1 with the same argument shape as GetOrderStatusReLogin; number is passed on as given,
     * null included.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, StatusRetryAction(1, callback, repository, number))
}

// The same for the YOS calls ResponseCallback2 relays, repeated through YosRequestRetryTask.

class CreateSookaOrderWithPaymentReLogin(private val repository: YosSimRegistrationRepository, private val sookaPlan: SookaPlan?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * YosRequestRetryTask takes the number last, unlike StatusRetryAction; this file uses 17 to
     * 22.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, YosRequestRetryTask(callback, repository, sookaPlan, 17))
}

class GetYosKopiPlanNameListReLogin(private val repository: YosSimRegistrationRepository, private val data: SIMRegistrationData?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * 18 carries a SIMRegistrationData instead of a SookaPlan, passed on as the nullable value it
     * was given.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, YosRequestRetryTask(callback, repository, data, 18))
}

class GetProductListByPlanTypeReLogin(private val repository: YosSimRegistrationRepository, private val data: SIMRegistrationData?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * 19 has the same argument types as 18, 21 and 22, so the number is the only difference among
     * them.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, YosRequestRetryTask(callback, repository, data, 19))
}

class GetYesAccountDetailsBySimNumberReLogin(private val repository: YosSimRegistrationRepository, private val simNumber: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * 20 is the only number here built with a String payload, the SIM number.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, YosRequestRetryTask(callback, repository, simNumber, 20))
}

class ValidateCustomerAndBillingAddressForKopiSimReLogin(private val repository: YosSimRegistrationRepository, private val data: SIMRegistrationData?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Not the same as ValidateCustomerAndBillingAddressReLogin, which goes through wrapper 12 with
     * an extra flag.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, YosRequestRetryTask(callback, repository, data, 21))
}

class ValidateSupportingDocRequiredForPlanReLogin(private val repository: YosSimRegistrationRepository, private val data: SIMRegistrationData?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, YosRequestRetryTask(callback, repository, data, 22))
}

// SCRM calls ResponseCallback2 relays: a new SCRM token, then the same call again, or the generic error when no token comes.

class DeleteAttachmentFromTicketTokenRetry(private val repository: CrmTicketRepository, private val attachmentId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Nothing here switches dispatcher before the token call, so the delete is issued from the
     * caller's context; only the error path moves to Main.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The token call's Boolean picks the branch: true repeats the delete with the same
        // attachmentId and callback, and false reports the generic error, so exactly one of the
        // two runs.
        if (repository.callSCRMTokenAPI()) repository.deleteAttachment(attachmentId, callback) else tokenRenewalError(repository, callback)
    }
}

class GetTicketDetailsTokenRetry(private val repository: CrmTicketRepository, private val ticketId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Same pattern as the delete. A failed renewal reports instead of retrying, so this step
        // never loops.
        if (repository.callSCRMTokenAPI()) repository.fetchTicketDetails(ticketId, callback) else tokenRenewalError(repository, callback)
    }
}

// Reported as ResponseCallback2 reports these calls' other errors, on the main thread.
private suspend fun tokenRenewalError(repository: CrmTicketRepository, callback: ResultCallback) = withContext(Dispatchers.Main) {
    // The code is read from repository.defaultErrorCode on each call and the text from the
    // application's generic alert string; withContext returns only after onError has run on Main.
    callback.onError(ResponseErrorBodySCRM(repository.defaultErrorCode, MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
}

// MobileSelfCare calls ResponseCallback relays: log in again and, once that succeeds, repeat the call through
// ComponentContainer or SerializedKey.

class CheckEsimAllowedToDisplayReLogin(private val repository: SelfCareRepository, private val first: String?, private val second: String?, private val extra: String?, private val flag: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * ComponentContainer takes the callback and repository first and the number last; all four
     * values here are nullable Strings.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, ComponentContainer(callback, repository, first, second, extra, flag, 3))
}

class GetTargetConversionPlanListDetailsReLogin(private val repository: SelfCareRepository, private val first: String?, private val second: String?, private val extra: List<String>?, private val flag: Boolean?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Same container with number 4, but extra is a List and flag a Boolean, so ComponentContainer
     * is built from both shapes.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, ComponentContainer(callback, repository, first, second, extra, flag, 4))
}

class GetAddOnsListDetailsReLogin(private val repository: SelfCareRepository, private val first: String?, private val second: String?, private val flag: Boolean?, private val extra: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * flag comes before extra here, the reverse of the V1 class below. This follows this
     * constructor's own parameter order.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, SerializedKey(callback, repository, first, second, flag, extra, 5))
}

class GetTargetConversionPlanListV1ReLogin(private val repository: SelfCareRepository, private val first: String?, private val second: String?, private val extra: String?, private val flag: Boolean?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Number 6 with extra before flag, matching its constructor order.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, SerializedKey(callback, repository, first, second, extra, flag, 6))
}
