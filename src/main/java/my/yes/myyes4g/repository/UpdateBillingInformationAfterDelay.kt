/*
 * Suspends on CoroutineDelay.delay() and sends the billing information update only after it
 * returns, passing the data object and callback through untouched.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.request.ytlservice.updatebillinginfo.UpdateBillingInformationContentData

suspend fun MobileSelfCareRepository.updateBillingInformationAfterDelay(
    data: UpdateBillingInformationContentData,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    callUpdateBillingInformation(data, callback)
}
