/*
 * Suspends on CoroutineDelay.await() and only then asks the repository to create an e-wallet order
 * id, passing the stored purchase data and callback unchanged.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData

class EWalletDelayedCall(
    private val repository: MobileSelfCareRepository,
    private val data: PurchaseWithWalletContentData,
    private val callback: ApiCallback
) {
    suspend fun invoke() {
        // This must finish before the repository call, so invoke has to run inside a coroutine.
        CoroutineDelay.await()
        repository.createOrderIdForEWallet(data, callback)
    }
}
