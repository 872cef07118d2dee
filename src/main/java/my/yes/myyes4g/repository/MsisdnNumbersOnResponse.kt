/*
 * Holds the arguments of an MSISDN numbers request so that execute, called from a coroutine, can
 * send the request again after a delay.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.CoroutineDelay

class MsisdnNumbersOnResponse constructor(
    private val repository: MobileSelfCareRepository,
    private val registrationData: SIMRegistrationData,
    private val primary: String,
    private val secondary: String,
    private val callback: ApiCallback
){
    suspend fun execute() {

        // Suspends before the request is sent again
        CoroutineDelay.waitBeforeRetry()
        // Every stored value goes through unchanged, so the retry reuses the same arguments and
        // callback.
        repository.getMsisdnNumbers(registrationData, primary, secondary, callback)
    }
}
