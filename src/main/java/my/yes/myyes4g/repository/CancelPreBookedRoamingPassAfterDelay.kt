/*
 * Suspends in CoroutineDelay.awaitRetryDelay, then repeats the pre-booked roaming pass
 * cancellation for the same booking and mobile number.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

suspend fun cancelPreBookedRoamingPassAfterDelay(
    repository: MobileSelfCareRepository, bookingId: String, mobileNumber: String, callback: ApiCallback
) {
    CoroutineDelay.awaitRetryDelay()
    repository.cancelPreBookedRoamingPass2(bookingId, mobileNumber, callback)
}
