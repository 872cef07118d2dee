package my.yes.myyes4g.repository

import kotlinx.coroutines.CoroutineScope
import unnamed.ChangePasswordRetry
import unnamed.ResultCallback
import unnamed.SelfCareRepository
import kotlin.coroutines.Continuation

// The coroutine ChangePasswordCallback starts when a reply says the session is over: log in again and,
// once that succeeds, repeat the change through the same retry its token refresh uses.

class ChangePasswordAfterReLogin(private val repository: SelfCareRepository, private val retry: Boolean, private val primaryId: String?, private val secondaryId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, ChangePasswordRetry().also {
        it.callback = callback
        it.repository = repository
        it.retry = retry
        it.primaryId = primaryId
        it.secondaryId = secondaryId
    })
}
