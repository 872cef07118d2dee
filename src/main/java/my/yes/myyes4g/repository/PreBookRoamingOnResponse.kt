/*
 * Waits for the shared retry delay inside a coroutine, then loads the roaming pre-book passes
 * again for the stored msisdn with the same callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

class PreBookRoamingOnResponse constructor(
    private val repository: MobileSelfCareRepository,
    private val msisdn: String,
    private val callback: ApiCallback
){
    suspend fun execute() {
        CoroutineDelay.waitBeforeRetry()
        repository.loadRoamingPreBookPasses(msisdn, callback)
    }
}
