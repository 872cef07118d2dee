/*
 * Keeps the msisdn, account number and callback of a SIM replacement request; run suspends on
 * CoroutineDelay and then requests the replacement without payment again.
 */
package my.yes.myyes4g.repository

import network.ApiCallback

import my.yes.myyes4g.utils.CoroutineDelay

internal class SimReplacementTask(
        private val repository: MobileSelfCareRepository,
        private val msisdn: String,
        private val accountNo: String,
        private val callback: ApiCallback
) {

    // Waits first, then sends the same request again.
    suspend fun run() {
        CoroutineDelay.awaitDelay()
        repository.requestSimReplacementWithoutPayment(msisdn, accountNo, callback)
    }

}
