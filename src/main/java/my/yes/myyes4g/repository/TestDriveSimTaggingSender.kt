package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.request.networktestdrive.simtagging.RequestDoSimTagging
import my.yes.myyes4g.webservices.response.networktestdrive.simtagging.ResponseDoSimTagging
import unnamed.CommonUtils
import unnamed.ResultCallback

/**
 * The coroutine that TestDriveRepository.doSimTagging launches: it stamps the request with the
 * current time and sends it; TestDriveCallback maps the answer (any 200 with a body is a success) onto
 * the callback, and on a 401 with an expired token gets a new token and repeats the whole call.
 */
class TestDriveSimTaggingSender(
    private val repository: TestDriveRepository,
    private val simSerialNumber: String, private val securityNumber: String,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val tsFormat = CoroutineDelay.delay()
            val timestampGetNetworkTestDrive = CommonUtils.formatTimestamp(tsFormat)
            val requestDoSimTagging = createSimTaggingRequest(simSerialNumber, securityNumber)

            MyYes4G.instance.ytlYesNetworkTestDriveApi.doSimTagging(timestampGetNetworkTestDrive, requestDoSimTagging).enqueue(TestDriveCallback<ResponseDoSimTagging>(apiResponse, { true }, { it.message }) {
                repository.doSimTagging(simSerialNumber, securityNumber, apiResponse)
            })
        }

    private fun createSimTaggingRequest(simSerialNumber: String, securityNumber: String): RequestDoSimTagging {
        val requestDoSimTagging = RequestDoSimTagging().apply {
            this.simSerialNumber = simSerialNumber
            // The security id is sent uppercased. A null value stays null.
            this.securityId = securityNumber.uppercase()
        }

        val data = MyYes4G.instance.gson.toJson(requestDoSimTagging)
        AppLogger.debug("Content Data ::: ${data.length} chars")
        return requestDoSimTagging
    }
}
