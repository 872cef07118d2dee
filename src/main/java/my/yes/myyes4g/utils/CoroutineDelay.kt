package my.yes.myyes4g.utils

import kotlinx.coroutines.delay

/** Pauses used by the repositories before they repeat a request. */
object CoroutineDelay {
    /** Wait before a request is sent again after a busy (739) answer. */
    private const val RETRY_DELAY_MS = 3000L

    suspend fun waitBeforeRetry() {
        delay(RETRY_DELAY_MS)
    }
}
