/*
 * Suspends for the shared retry delay, then repeats the SIM-replacement ID check with the
 * unchanged ID, number, serial, extra values and callback; it needs a coroutine.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

// Waits before the request is repeated.
internal suspend fun MobileSelfCareRepository.verifyIdForSimReplacementAfterDelay(
        idType: String,
        idNumber: String,
        mobileNumber: String,
        simSerialNo: String,
        extra: String,
        callback: ApiCallback
) {
    CoroutineDelay.waitBeforeRetry()
    this.verifyIdForSimReplacement(idType, idNumber, mobileNumber, simSerialNo, extra, callback)
}
