/*
 * Suspends in CoroutineDelay.awaitRetryDelay, then repeats the change password call with the same
 * forced flag and both passwords.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

suspend fun changePasswordAfterDelay(
    repository: MobileSelfCareRepository,
    isForced: Boolean,
    oldPassword: String,
    newPassword: String,
    callback: ApiCallback
) {
    CoroutineDelay.awaitRetryDelay()
    repository.callChangePasswordAPI(isForced, oldPassword, newPassword, callback)
}
