/*
 * Each class here is a suspend lambda whose invoke is a single call to BaseRepository.reLogin. It
 * passes its repository and a retry object built from the constructor values, so the retry can
 * rebuild the original request without the caller keeping it. The classes share no state, and the
 * same repository instance serves both the login and the retry.
 */
package my.yes.myyes4g.repository

import kotlinx.coroutines.CoroutineScope
import unnamed.IppInstalmentRetry
import unnamed.ResultCallback
import unnamed.RoamingStatusRetry
import unnamed.UpdateCreditCardRetry
import unnamed.SelfCareRepository
import kotlin.coroutines.Continuation

// The coroutines IppInstalmentCallback, RoamingStatusCallback and UpdateCreditCardCallback start when a
// reply says the session is over: each logs in again and, once that succeeds, repeats its call through
// the same retry its token refresh uses.

class GetIppMonthlyInstalmentDetailsReLogin(private val context: SelfCareRepository, private val accountId: Long, private val amount: Double, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * IppInstalmentRetry takes amount before accountId, the reverse of this constructor's order.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(context, IppInstalmentRetry(amount, accountId, context, callback))
}

class ManageRoamingStatusReLogin(private val presenter: SelfCareRepository, private val limit: Double, private val roamingEnabled: Boolean, private val dataEnabled: Boolean, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The retry takes callback second and presenter third, so both sides must keep this mapping
     * when a parameter is added.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(presenter, RoamingStatusRetry(limit, callback, presenter, roamingEnabled, dataEnabled))
}

class UpdateCreditCardReLogin(private val repository: SelfCareRepository, private val deleteCard: Boolean, private val billingAccountNumber: String?, private val creditCardNumber: String?, private val nameOnCard: String?, private val cardExpiryMonth: String?, private val cardExpiryYear: String?, private val cardType: String?, private val countryCode: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * deleteCard is passed last to UpdateCreditCardRetry though it is second here; the card fields
     * keep their relative order.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, UpdateCreditCardRetry(callback, repository, billingAccountNumber, creditCardNumber, nameOnCard, cardExpiryMonth, cardExpiryYear, cardType, countryCode, deleteCard))
}
