/*
 * Suspends on CoroutineDelay.await(), then asks the repository to create a Kopi order with the
 * stored registration data and callback.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.CoroutineDelay

class KopiOrderDelayedCall(
    private val repository: MobileSelfCareRepository,
    private val data: SIMRegistrationData,
    private val callback: ApiCallback
) {
    suspend fun invoke() {
        CoroutineDelay.await()
        repository.createKopiOrder(data, callback)
    }
}
