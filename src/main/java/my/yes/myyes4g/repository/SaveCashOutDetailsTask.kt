/*
 * Holds the arguments of a cash-out save so it can be repeated later: run suspends on the shared
 * CoroutineDelay, then calls saveCashOutDetails2 with the stored msisdn, payment info, bank info
 * and callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback

import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.BankDetailInfo
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.CashOutPaymentInfo

internal class SaveCashOutDetailsTask(
        private val repository: MobileSelfCareRepository,
        private val msisdn: String,
        private val paymentInfo: CashOutPaymentInfo,
        private val bankInfo: BankDetailInfo,
        private val callback: ApiCallback
) {

    // Waits first, then sends the same request again.
    suspend fun run() {
        // This suspends rather than blocks, so run must be called from a coroutine, and the save
        // starts only after it returns.
        CoroutineDelay.awaitDelay()
        repository.saveCashOutDetails2(msisdn, paymentInfo, bankInfo, callback)
    }

}
