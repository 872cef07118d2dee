package my.yes.myyes4g.utils

import kotlinx.coroutines.delay
import my.yes.myyes4g.MyYes4G

/** Pauses used by the repositories before they repeat a request. */
object CoroutineDelay {
    /** Wait before a request is sent again after a busy (739) answer. */
    private const val RETRY_DELAY_MS = 3000L

    /**
     * The time stamped on a request, taken when the request is built: the synced network time once
     * it is available, the device clock before that.
     */
    fun delay(): Long {
        val trueTime = MyYes4G.instance.lifecycleObserver
        return if (trueTime.initialized()) trueTime.nowSafely().time else System.currentTimeMillis()
    }

    suspend fun waitBeforeRetry() {
        delay(RETRY_DELAY_MS)
    }
}
