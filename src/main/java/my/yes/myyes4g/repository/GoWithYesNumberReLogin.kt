/*
 * Two coroutine types that differ only in the repository they receive, the re-login step they call
 * on BaseRepository and the first number they give GoWithYesNumberRetry. Both hand the same six
 * request values and the callback on unchanged.
 */
package my.yes.myyes4g.repository

import kotlinx.coroutines.CoroutineScope
import unnamed.GoWithYesNumberRetry
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository
import unnamed.SelfCareRepository
import kotlin.coroutines.Continuation

// The coroutines GoWithYesNumberCallback starts when a reply says the session is over: log in again (YOS:
// ask a new basic auth) and, once that succeeds, repeat the request through GoWithYesNumberRetry.

class GoWithYesNumberAfterReLogin(private val repository: SelfCareRepository, private val oldMsisdn: String?, private val newMsisdn: String?, private val referenceId: String?, private val numberPortId: String?, private val simSerialNumber: String?, private val otp: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The retry is built from the values captured when this coroutine was created, so the repeated
     * request sends the same numbers, reference, serial and otp as the first one.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, GoWithYesNumberRetry(4, callback, oldMsisdn, newMsisdn, referenceId, numberPortId, simSerialNumber, otp, repository))
}

class GoWithYesNumberAfterYosReLogin(private val repository: YosSimRegistrationRepository, private val oldMsisdn: String?, private val newMsisdn: String?, private val referenceId: String?, private val numberPortId: String?, private val simSerialNumber: String?, private val otp: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The YOS repository goes both to requestYosBasicAuth and into the retry, and the retry gets 5
     * where the class above passes 4.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, GoWithYesNumberRetry(5, callback, oldMsisdn, newMsisdn, referenceId, numberPortId, simSerialNumber, otp, repository))
}
