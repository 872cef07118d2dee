package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

/**
 * The coroutine RegistrationApiCallback starts on a busy (735) answer to the app-category call: it waits, then asks again.
 */
class GetAppCategoryRetry(
    private val repository: YosSimRegistrationRepository,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        repository.getAppCategory(callback)
    }
}
