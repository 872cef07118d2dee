/*
 * Holds suspend lambdas whose invoke is one call into BaseRepository or one repository. Eleven
 * give reLogin a ViewModelCallbackAdapter tagged 19 to 29, five give it a RetryTask tagged 0 to 4,
 * and two give requestYosBasicAuth a YosRetryTask tagged 1 or 2. ReLoginRetry forwards any
 * repository and Handler unchanged, and UpdateFlagInstalledTokenRetry fetches an SCRM token
 * instead of logging in. The retry objects receive only the integer, the callback and the
 * repository, so the integer is what tells two retries of the same type apart.
 */
package my.yes.myyes4g.repository

import kotlinx.coroutines.CoroutineScope
import unnamed.AccountServiceRepository
import unnamed.CrmTicketRepository
import unnamed.Handler
import unnamed.ResultCallback
import unnamed.RetryTask
import unnamed.ViewModelCallbackAdapter
import unnamed.YosRetryTask
import unnamed.YosSimRegistrationRepository
import unnamed.SelfCareRepository
import kotlin.coroutines.Continuation

// The coroutines CashOutOtpCallbackAdapter starts on the IO dispatcher when a reply says the session
// is over (code 735): each logs in again (YOS: asks a new basic auth) and, once that succeeds, repeats
// its call through the same retry task the token refresh uses.

class CheckVoucherRedemptionEligibilityReLogin(private val repository: SelfCareRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Tags 19 to 29 go to SelfCareRepository and AccountServiceRepository classes alike, so the
     * tag, not the repository type, separates these adapters.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, ViewModelCallbackAdapter(19, callback, repository))
}

/**
 * Only the tag differs from the class above, so adding a call this way means picking a tag and, if
 * needed, a different repository type.
 */
class GenerateOtpForCashOutReLogin(private val repository: SelfCareRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, ViewModelCallbackAdapter(20, callback, repository))
}

/**
 * From tag 21 to tag 25 the repository is AccountServiceRepository; the adapter takes it in the
 * same slot where the SelfCareRepository classes pass theirs.
 */
class GetAutoReloadStatusReLogin(private val repository: AccountServiceRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, ViewModelCallbackAdapter(21, callback, repository))
}

class GetAutoRenewalStatusReLogin(private val repository: AccountServiceRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * reLogin gets the repository twice, directly and inside the adapter, so the login and the
     * repeated call run against one instance.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, ViewModelCallbackAdapter(22, callback, repository))
}

class GetCallForwardDetailsReLogin(private val repository: AccountServiceRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, ViewModelCallbackAdapter(23, callback, repository))
}

class GetCashOutBankListReLogin(private val repository: AccountServiceRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, ViewModelCallbackAdapter(24, callback, repository))
}

class GetGeneratedBillsReLogin(private val repository: AccountServiceRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, ViewModelCallbackAdapter(25, callback, repository))
}

class GetPreviousCashOutTransactionDetailsReLogin(private val repository: SelfCareRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, ViewModelCallbackAdapter(26, callback, repository))
}

class GetReferralDetailsReLogin(private val repository: SelfCareRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, ViewModelCallbackAdapter(27, callback, repository))
}

class GetRewardsHistoryReLogin(private val repository: SelfCareRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, ViewModelCallbackAdapter(28, callback, repository))
}

class GetRewardsRedeemHistoryReLogin(private val repository: SelfCareRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, ViewModelCallbackAdapter(29, callback, repository))
}

class GetRmEWalletListReLogin(private val repository: SelfCareRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * RetryTask has its own numbering starting at 0, independent of the ViewModelCallbackAdapter
     * tags.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryTask(0, callback, repository))
}

class GetSecurityIdReLogin(private val repository: SelfCareRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The callback travels inside the RetryTask; invoke ends when reLogin returns and never calls
     * the callback itself.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryTask(1, callback, repository))
}

class GetSupplementaryPlanListReLogin(private val repository: SelfCareRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryTask(2, callback, repository))
}

class PukCodeReLogin(private val repository: SelfCareRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryTask(3, callback, repository))
}

class PurchaseHistoryReLogin(private val repository: SelfCareRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, RetryTask(4, callback, repository))
}

/**
 * Success for this pair depends on a new basic auth from requestYosBasicAuth rather than a user
 * login; the YosRetryTask tags used here are 1 and 2.
 */
class GetYosRmEWalletListReLogin(private val repository: YosSimRegistrationRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, YosRetryTask(1, callback, repository))
}

class GetUniversityListReLogin(private val repository: YosSimRegistrationRepository, private val callback: ResultCallback, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The same YosSimRegistrationRepository instance goes to requestYosBasicAuth and into the
     * task.
     */
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.requestYosBasicAuth(repository, YosRetryTask(2, callback, repository))
}

/**
 * Accepts any BaseRepository and any Handler, so a caller that has already built its retry can use
 * this instead of a dedicated class.
 */
class ReLoginRetry(private val repository: BaseRepository, private val task: Handler, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BaseRepository.reLogin(repository, task)
}

// SCRM: a new SCRM token, then the flag update again.
class UpdateFlagInstalledTokenRetry(private val callback: ResultCallback, private val repository: CrmTicketRepository, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Unlike the others, this decides in place after the token call returns. A true result runs
     * updateFlagInstalled with the same callback; false skips it, and this coroutine never calls
     * the callback.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (repository.callSCRMTokenAPI()) repository.updateFlagInstalled(callback)
    }
}
