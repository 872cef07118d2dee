/*
 * Sixteen suspend lambdas each keep a repository and a callback, and the last eight also a
 * referenceId, then hand them as one RetryAction to BaseRepository.reLogin when invoked. Every
 * invoke is a single expression, so the new login and the repeated call both happen inside reLogin
 * and the RetryAction it is given. Among classes of the same shape, the only difference is the
 * number passed to RetryAction. The first eight use 0 to 7 with three arguments and the last eight
 * reuse 0 to 7 with four, so a number alone does not tell two calls apart.
 */
package my.yes.myyes4g.repository

import kotlinx.coroutines.CoroutineScope
import unnamed.ResultCallback
import unnamed.RetryAction
import kotlin.coroutines.Continuation

// The coroutines RepositoryCallback and ApiResponseCallback3 start when a reply says the session is over:
// each logs in again and, once that succeeds, repeats its call through the RetryAction of its kind.

class BillingInfoReLogin(private val repository: BaseRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Uses number 0 with no referenceId. GetActiveRoamingAddOnReLogin also uses 0 but adds a
     * fourth argument, so the argument count is what keeps the two apart.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(0, callback, repository))
}

class CheckReloadPurchaseReLogin(private val repository: BaseRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Number 1 in the three-argument form; GetAndUpdatePreferredLanguageReLogin reuses 1 with a
     * referenceId.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(1, callback, repository))
}

class GetAjakReferralCodeReLogin(private val repository: BaseRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Number 2, shared by number with GetDashboardDetailsReLogin.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(2, callback, repository))
}

class GetBillPaymentDetailsReLogin(private val repository: BaseRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Number 3; GetPaymentStatusByOrderIdReLogin reuses it with a referenceId.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(3, callback, repository))
}

class GetMasterDataReLogin(private val repository: BaseRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Number 4; its four-argument partner is GetPreBookRoamingPassesListReLogin.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(4, callback, repository))
}

class GetReloadPlanNamesReLogin(private val repository: BaseRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Number 5, shared with GetRecurringPaymentChannelReLogin.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(5, callback, repository))
}

class GetRoamingDetailsReLogin(private val repository: BaseRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Number 6, shared with GetSavedCreditCardReLogin.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(6, callback, repository))
}

class ValidSimSerialNoForRoamingReLogin(private val repository: BaseRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Number 7 is the last three-argument number, shared with VerifyPortInMobileNumberReLogin.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(7, callback, repository))
}

/**
 * From here on, each class also keeps a referenceId. It may be null and is passed on as it was
 * given, so the repeated call gets the same value.
 */
class GetActiveRoamingAddOnReLogin(private val repository: BaseRepository, private val referenceId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The fourth argument selects the referenceId form of RetryAction. This 0 sits beside
     * BillingInfoReLogin's 0, and only the extra argument tells them apart.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(0, callback, repository, referenceId))
}

class GetAndUpdatePreferredLanguageReLogin(private val repository: BaseRepository, private val referenceId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(1, callback, repository, referenceId))
}

class GetDashboardDetailsReLogin(private val repository: BaseRepository, private val referenceId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(2, callback, repository, referenceId))
}

class GetPaymentStatusByOrderIdReLogin(private val repository: BaseRepository, private val referenceId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(3, callback, repository, referenceId))
}

class GetPreBookRoamingPassesListReLogin(private val repository: BaseRepository, private val referenceId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Number 4, the referenceId partner of GetMasterDataReLogin.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(4, callback, repository, referenceId))
}

class GetRecurringPaymentChannelReLogin(private val repository: BaseRepository, private val referenceId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(5, callback, repository, referenceId))
}

class GetSavedCreditCardReLogin(private val repository: BaseRepository, private val referenceId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(6, callback, repository, referenceId))
}

class VerifyPortInMobileNumberReLogin(private val repository: BaseRepository, private val referenceId: String?, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Last of the referenceId series, so 0 to 7 are now taken in both forms.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryAction(7, callback, repository, referenceId))
}
