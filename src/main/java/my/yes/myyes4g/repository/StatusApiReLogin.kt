package my.yes.myyes4g.repository

import kotlinx.coroutines.CoroutineScope
import unnamed.ResultCallback
import unnamed.StatusRetryAction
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
