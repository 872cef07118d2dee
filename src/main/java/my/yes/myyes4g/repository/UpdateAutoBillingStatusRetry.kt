package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.AccountServiceRepository
import unnamed.ResultCallback

/**
 * The coroutine AutoBillingCallback starts on a busy (739) answer: it waits, then sends the same
 * auto-billing update again.
 */
class UpdateAutoBillingStatusRetry(
    private val account: AccountServiceRepository,
    private val enabled: Boolean,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        account.updateAutoBillingStatus(enabled, callback)
    }
}
