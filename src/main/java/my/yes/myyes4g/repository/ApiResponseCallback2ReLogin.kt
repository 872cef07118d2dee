/*
 * Five coroutine classes share one shape. Each keeps the repository, a key, a value and the
 * callback, and its invoke passes BaseRepository.reLogin a new TaskCallbackHolder built from them.
 * The classes differ only in the holder's leading number. Key and value are passed through
 * untouched, so the repeated call gets the same arguments as the first one. invoke returns
 * whatever reLogin returns and catches nothing.
 */
package my.yes.myyes4g.repository

import kotlinx.coroutines.CoroutineScope
import unnamed.ResultCallback
import unnamed.TaskCallbackHolder
import unnamed.SelfCareRepository
import kotlin.coroutines.Continuation

// The coroutines ApiResponseCallback2 starts when a reply says the session is over (code 739): each
// logs in again and, once that succeeds, repeats its call through the TaskCallbackHolder of its kind.

class CheckAlreadyPurchasedAddOnReLogin(private val repository: SelfCareRepository, private val key: String?, private val value: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Number 0 here. Each class passes its own number from 0 to 4, so changing one points this
     * re-login at a different kind of holder.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, TaskCallbackHolder(0, callback, repository, key, value))
}

class GetMnpStatusReLogin(private val repository: SelfCareRepository, private val key: String?, private val value: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, TaskCallbackHolder(1, callback, repository, key, value))
}

class GetPendingPaymentTransactionDetailsReLogin(private val repository: SelfCareRepository, private val key: String?, private val value: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, TaskCallbackHolder(2, callback, repository, key, value))
}

class PurchaseAddOnWithoutPaymentReLogin(private val repository: SelfCareRepository, private val key: String?, private val value: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Number 3. The callback is the same object the first call used, so the repeated call's answer
     * reaches the original caller.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, TaskCallbackHolder(3, callback, repository, key, value))
}

class PurchaseReloadUsingMyRewardsReLogin(private val repository: SelfCareRepository, private val key: String?, private val value: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, TaskCallbackHolder(4, callback, repository, key, value))
}
