/*
 * Suspends for the shared retry delay, then loads the prepaid statement for the stored msisdn
 * again, passing the same callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

class PrepaidStatementOnResponse constructor(
    private val repository: MobileSelfCareRepository,
    private val msisdn: String,
    private val callback: ApiCallback
){
    suspend fun execute() {
        CoroutineDelay.waitBeforeRetry()
        repository.loadPrepaidStatement(msisdn, callback)
    }
}
