package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.LoginRepository
import unnamed.ResultCallback

/**
 * The coroutine ApiCallback starts on a busy (739) answer to the OTP request: it waits, then asks for
 * the OTP again for the same login id, reporting to the same callback.
 */
class GenerateLoginOtpRetry(
    private val repository: LoginRepository,
    private val loginId: String,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        repository.callDoGenerateOTPAPI(loginId, { callback.success(it) }, { callback.onError(it) },
            { callback.onFailure(it) })
    }
}
