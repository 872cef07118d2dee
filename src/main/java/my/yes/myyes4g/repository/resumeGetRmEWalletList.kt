/*
 * Suspends once on ActivityTaskRunner, then requests the RmEWallet list, delivering it through
 * delegatingCallback.
 */
package my.yes.myyes4g.repository

import unnamed.ActivityTaskRunner
import unnamed.DelegatingCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeGetRmEWalletList(repository: YosSimRegistrationRepository, delegatingCallback: DelegatingCallback) {
    ActivityTaskRunner.suspendOnce()
    repository.getRmEWalletList(delegatingCallback)
}
