/*
 * Keeps a roaming pass pre-booking request for a delayed repeat: run waits on CoroutineDelay, then
 * reissues savePreBookRoamingPass with the stored details, msisdn and callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback

import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails

internal class SavePreBookRoamingPassTask(
        private val repository: MobileSelfCareRepository,
        private val details: PreBookRoamingPassDetails,
        private val msisdn: String,
        private val callback: ApiCallback
) {

    // Waits first, then sends the same request again.
    suspend fun run() {
        // The repository call is reached only after this suspension returns.
        CoroutineDelay.awaitDelay()
        repository.savePreBookRoamingPass(details, msisdn, callback)
    }
}
