/*
 * Suspends for CoroutineDelay.delay(), then sends the credit card update. The eight card values
 * are passed in their declared order, so the String arguments, which share a type, must stay
 * aligned with the parameters of callUpdateCreditCardAPI.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

suspend fun MobileSelfCareRepository.updateCreditCardAfterDelay(
    isPrimary: Boolean,
    cardNumber: String,
    expiryMonth: String,
    expiryYear: String,
    cardType: String,
    cardHolderName: String,
    billingAddress: String,
    postalCode: String,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    callUpdateCreditCardAPI(
        isPrimary,
        cardNumber,
        expiryMonth,
        expiryYear,
        cardType,
        cardHolderName,
        billingAddress,
        postalCode,
        callback
    )
}
