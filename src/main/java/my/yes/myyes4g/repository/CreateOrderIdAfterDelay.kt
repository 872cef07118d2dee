/*
 * Calls CoroutineDelay.delay(), then asks the repository again for an e-wallet order id using the
 * same value, purchase data and callback.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData

suspend fun QuickPayRepository.createOrderIdAfterDelay(
    value: String,
    data: PurchaseWithWalletContentData,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    createOrderIdForEWallet(value, data, callback)
}
