package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.request.networktestdrive.eligiblecheck.RequestDoEligibilityCheck
import my.yes.myyes4g.webservices.response.networktestdrive.eligiblecheck.ResponseDoEligibilityCheck
import unnamed.CommonUtils
import unnamed.ResultCallback

/**
 * The coroutine that TestDriveRepository.doEligibilityCheck launches: it stamps the request with
 * the current time and sends it; TestDriveCallback maps the answer (a success needs the body's success
 * flag) onto the callback, and on a 401 with an expired token gets a new token and repeats the whole call.
 */
class TestDriveEligibilityCheckSender(
    private val repository: TestDriveRepository,
    private val name: String, private val nric: String, private val mobile: String, private val email: String,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val tsFormat = CoroutineDelay.delay()
            val timestampGetNetworkTestDrive = CommonUtils.formatTimestamp(tsFormat)
            val requestDoEligibilityCheck = createEligibilityCheckRequest(name, nric, mobile, email)

            MyYes4G.instance.ytlYesNetworkTestDriveApi.
                doEligibilityCheck(timestampGetNetworkTestDrive, requestDoEligibilityCheck).
                        enqueue(TestDriveCallback<ResponseDoEligibilityCheck>(apiResponse, { it.success }, { it.message }) {
                            repository.doEligibilityCheck(name, nric, mobile, email, apiResponse)
                        })
        }

    private fun createEligibilityCheckRequest(name: String, nric: String, mobile: String, email: String): RequestDoEligibilityCheck {
        val requestDoEligibilityCheck = RequestDoEligibilityCheck().apply {
            this.name = name
            this.nric = nric
            this.mobile = mobile
            this.email = email
        }

        // The JSON is built only for the log line. The request object is returned unchanged.
        val data = MyYes4G.instance.gson.toJson(requestDoEligibilityCheck)
        AppLogger.debug("Content Data ::: ${data.length} chars")
        return requestDoEligibilityCheck
    }
}
