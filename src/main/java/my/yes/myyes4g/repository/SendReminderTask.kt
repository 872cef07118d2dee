/*
 * Stores a referral reminder's msisdn, code and callback; run first suspends on CoroutineDelay,
 * then calls sendReferralReminder with those values.
 */
package my.yes.myyes4g.repository

import network.ApiCallback

import my.yes.myyes4g.utils.CoroutineDelay

internal class SendReminderTask(
        private val repository: MobileSelfCareRepository,
        private val msisdn: String,
        private val code: String,
        private val callback: ApiCallback
) {

    // Waits first, then sends the same request again.
    suspend fun run() {
        CoroutineDelay.awaitDelay()
        repository.sendReferralReminder(msisdn, code, callback)
    }

}
