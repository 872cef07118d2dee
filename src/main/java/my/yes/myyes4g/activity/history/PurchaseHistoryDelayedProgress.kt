/*
 * Suspends for delayStep × 100 ms and then sets showProgress to true, so a step of 3 waits 300 ms.
 */
package my.yes.myyes4g.activity.history

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun PurchaseHistoryDelayedProgress(
    delayStep: Int,
    showProgress: MutableState<Boolean>,
) {
    delay(delayStep * 100L)
    showProgress.value = true
}
