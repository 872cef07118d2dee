/*
 * Suspends once on ActivityTaskRunner, then starts a Sooka order with payment for sookaPlan. It
 * takes a SookaPlan where the other order helpers take SIMRegistrationData.
 */
package my.yes.myyes4g.repository

import my.yes.myyes4g.model.SookaPlan
import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeCreateSookaOrderWithPayment(
    repository: YosSimRegistrationRepository,
    sookaPlan: SookaPlan,
    resultCallback: ResultCallback
) {
    ActivityTaskRunner.suspendOnce()
    repository.createSookaOrderWithPayment(sookaPlan, resultCallback)
}
