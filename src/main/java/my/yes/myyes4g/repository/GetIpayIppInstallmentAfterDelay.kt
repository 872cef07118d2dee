/*
 * Suspends for the shared delay, then repeats the iPay IPP installment request with the same three
 * strings in the same order, reporting to the same callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

// Waits before repeating the request.
suspend fun MobileSelfCareRepository.getIpayIppInstallmentAfterDelay(firstValue: String,
                                                                     secondValue: String,
                                                                     thirdValue: String,
                                                                     callback: ApiCallback) {
    CoroutineDelay.delay()
    getIpayIppInstallment(firstValue, secondValue, thirdValue, callback)
}
