/*
 * Suspends on CoroutineDelay.await(), then asks the repository to create a SIM replacement order
 * with the stored request and callback.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.utils.CoroutineDelay

class SimReplacementDelayedCall(
    private val repository: MobileSelfCareRepository,
    private val replacement: CreateOrderForSimReplacement,
    private val callback: ApiCallback
) {
    /**
     * As an operator, an instance can be called directly, but only from a coroutine.
     */
    suspend operator fun invoke() {
        CoroutineDelay.await()
        repository.createOrderForSimReplacement(replacement, callback)
    }
}
