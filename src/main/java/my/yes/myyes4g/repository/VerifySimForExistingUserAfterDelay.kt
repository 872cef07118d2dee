/*
 * Suspends for the shared retry delay, then resubmits the existing-user SIM verification with the
 * same registration data and callback. It must be called from a coroutine.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.CoroutineDelay

// Waits before the request is repeated.
internal suspend fun MobileSelfCareRepository.verifySimForExistingUserAfterDelay(
        registrationData: SIMRegistrationData,
        callback: ApiCallback
) {
    CoroutineDelay.waitBeforeRetry()
    this.verifySimForExistingUser2(registrationData, callback)
}
