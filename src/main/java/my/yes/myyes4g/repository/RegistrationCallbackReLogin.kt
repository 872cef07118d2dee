package my.yes.myyes4g.repository

import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository
import unnamed.SelfCareRepository
import unnamed.wrapper
import kotlin.coroutines.Continuation

// The coroutines RegistrationCallback starts when a reply says the session is over: log in again (YOS:
// ask a new basic auth) and, once that succeeds, repeat the request through the wrapper of its kind.

class ReserveSelectedMsisdnReLogin(private val repository: SelfCareRepository, private val mnp: Boolean, private val number: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, wrapper(5, callback, number, repository, mnp))
}

class ReserveYosSelectedMsisdnReLogin(private val repository: YosSimRegistrationRepository, private val flag: Boolean, private val number: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, wrapper(11, callback, number, repository, flag))
}

class ValidateCustomerAndBillingAddressReLogin(private val repository: YosSimRegistrationRepository, private val data: SIMRegistrationData?, private val flag: Boolean, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, wrapper(12, callback, repository, data, flag))
}
