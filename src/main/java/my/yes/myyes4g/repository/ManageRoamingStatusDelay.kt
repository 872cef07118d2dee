package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

/**
 * After CoroutineDelay.delay(), sends the roaming update with the stored amount and flags; the
 * flags go to roamingEnable and notifyEnable.
 */
class ManageRoamingStatusDelay(
    private val repository: MobileSelfCareRepository,
    private val amount: Double,
    private val roamingEnabled: Boolean,
    private val notifyEnabled: Boolean,
    private val callback: ApiCallback
) {
    // suspend keyword is used when a function should be called from a coroutine or another suspension function
    suspend fun execute() {
        CoroutineDelay.delay()
        repository.callManageRoamingStatusAPI(
            amount = amount,
            roamingEnable = roamingEnabled,
            notifyEnable = notifyEnabled,
            callback = callback
        )
    }
}
