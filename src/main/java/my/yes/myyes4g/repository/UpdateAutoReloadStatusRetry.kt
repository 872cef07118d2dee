package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.AccountServiceRepository
import unnamed.ResultCallback

/**
 * The coroutine AutoReloadCallback starts on a busy (739) answer: it waits, then sends the same
 * auto-reload update again.
 */
class UpdateAutoReloadStatusRetry(
    private val account: AccountServiceRepository,
    private val enabled: Boolean,
    private val reloadDate: Long,
    private val planName: String,
    private val amount: String?,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        account.updateAutoReloadStatus(enabled, reloadDate, planName, amount, callback)
    }
}
