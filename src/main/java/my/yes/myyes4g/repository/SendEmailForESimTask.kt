/*
 * Holds the msisdn and callback of an eSIM email request; run suspends on CoroutineDelay and then
 * calls sendEmailForESim2 again with them.
 */
package my.yes.myyes4g.repository

import network.ApiCallback

import my.yes.myyes4g.utils.CoroutineDelay

internal class SendEmailForESimTask(
        private val repository: MobileSelfCareRepository,
        private val msisdn: String,
        private val callback: ApiCallback
) {

    // Waits first, then sends the same request again.
    suspend fun run() {
        CoroutineDelay.awaitDelay()
        repository.sendEmailForESim2(msisdn, callback)
    }

}
