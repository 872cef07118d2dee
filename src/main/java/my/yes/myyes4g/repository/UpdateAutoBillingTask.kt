/*
 * Holds an auto-billing flag and callback; run waits on CoroutineDelay, then calls
 * updateAutoBillingStatus with them.
 */
package my.yes.myyes4g.repository

import network.ApiCallback

import my.yes.myyes4g.utils.CoroutineDelay

internal class UpdateAutoBillingTask(
        private val repository: MobileSelfCareRepository,
        private val enabled: Boolean,
        private val callback: ApiCallback
) {

    // Waits first, then sends the same request again.
    suspend fun run() {
        CoroutineDelay.awaitDelay()
        repository.updateAutoBillingStatus(enabled, callback)
    }

}
