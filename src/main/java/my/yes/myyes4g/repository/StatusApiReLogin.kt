package my.yes.myyes4g.repository

import kotlinx.coroutines.CoroutineScope
import unnamed.CrmTicketRepository
import unnamed.ResultCallback
import unnamed.StatusRetryAction
import unnamed.YosRequestRetryTask
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.model.SookaPlan
import unnamed.YosSimRegistrationRepository
import kotlin.coroutines.Continuation

// The coroutines StatusApiCallback starts when a reply says the session is over: ask a new YOS basic auth
// and, once that succeeds, repeat the request through StatusRetryAction.

class `YOSRegistrationRepository$callGetOrderStatusAPI$1$onResponse$2`(private val repository: YosSimRegistrationRepository, private val number: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, StatusRetryAction(0, callback, repository, number))
}

class `YOSRegistrationRepository$callVerifyPortInMobileNumberAPI$1$onResponse$2`(private val repository: YosSimRegistrationRepository, private val number: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, StatusRetryAction(1, callback, repository, number))
}

// The same for the YOS calls ResponseCallback2 relays, repeated through YosRequestRetryTask.

class `YOSRegistrationRepository$callCreateSookaOrderWithPaymentAPI$1$onResponse$2`(private val repository: YosSimRegistrationRepository, private val sookaPlan: SookaPlan?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, YosRequestRetryTask(callback, repository, sookaPlan, 17))
}

class `YOSRegistrationRepository$callGetKopiPlanNameListAPI$1$onResponse$2`(private val repository: YosSimRegistrationRepository, private val data: SIMRegistrationData?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, YosRequestRetryTask(callback, repository, data, 18))
}

class `YOSRegistrationRepository$callGetProductListByPlanTypeAPI$1$onResponse$2`(private val repository: YosSimRegistrationRepository, private val data: SIMRegistrationData?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, YosRequestRetryTask(callback, repository, data, 19))
}

class `YOSRegistrationRepository$callGetYesAccountDetailsBySimNumberAPI$1$onResponse$2`(private val repository: YosSimRegistrationRepository, private val simNumber: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, YosRequestRetryTask(callback, repository, simNumber, 20))
}

class `YOSRegistrationRepository$callValidateCustomerAndBillingAddressForKopiSimAPI$1$onResponse$2`(private val repository: YosSimRegistrationRepository, private val data: SIMRegistrationData?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, YosRequestRetryTask(callback, repository, data, 21))
}

class `YOSRegistrationRepository$callValidateSupportingDocRequiredForPlanAPI$1$onResponse$2`(private val repository: YosSimRegistrationRepository, private val data: SIMRegistrationData?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, YosRequestRetryTask(callback, repository, data, 22))
}

// SCRM calls ResponseCallback2 relays: a new SCRM token, then the same call again.

class `SCRMServiceRepository$deleteAttachmentFromTicket$1$onResponse$1`(private val repository: CrmTicketRepository, private val attachmentId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (repository.callSCRMTokenAPI()) repository.deleteAttachment(attachmentId, callback)
    }
}

class `SCRMServiceRepository$getTicketDetails$1$onResponse$1`(private val repository: CrmTicketRepository, private val ticketId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (repository.callSCRMTokenAPI()) repository.fetchTicketDetails(ticketId, callback)
    }
}
