/*
 * Handles the Retrofit response of an image-with-video verification call and turns it into calls
 * on a ResultCallback listener. onResponse checks the outcome in a fixed order: a 401 with an
 * expired token starts a token request whose callback is a fresh instance of this class, a 401
 * eKYC error is parsed and passed on, a 200 body with responseCode "0" is a success, "-1" is an
 * error carrying the body's message, and anything else is parsed from the error body. success()
 * expects a ResponseToken and then repeats the verification through the repository with the same
 * SIM data, number, retry flag and listener. The repository's pendingSessionId and elapsedMillis
 * serve as retry state shared across calls.
 */
package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.token.ResponseToken
import my.yes.myyes4g.webservices.response.ytlservice.verifyimagewithvideo.ResponseVerifyImageWithVideo

class VerifyImageWithVideoApiCallback(
    val repository: EKycVerificationRepository,
    val simData: SIMRegistrationData,
    val simNumber: String,
    val isRetry: Boolean,
    val listener: ResultCallback
) : ResultCallback, retrofit2.Callback<ResponseVerifyImageWithVideo> {

    /**
     * Same as the primary constructor with the listener taken second; it only reorders the
     * arguments.
     */
    constructor(
        repository: EKycVerificationRepository,
        listener: ResultCallback,
        simData: SIMRegistrationData,
        simNumber: String,
        isRetry: Boolean
    ) : this(repository, simData, simNumber, isRetry, listener)

    fun onStart() {}

    /**
     * Whatever the error, the listener receives code "-1" and the generic English message; the two
     * onException overloads below do the same.
     */
    override fun onError(error: ResponseErrorBody) {
        listener.onApiError(
            ResponseErrorBody(
                "-1",
                MyYes4G.instance.getString(R.string.generic_error_message_en)
            )
        )
    }

    override fun onException(error: ErrorInfo) {
        listener.onApiError(
            ResponseErrorBody(
                "-1",
                MyYes4G.instance.getString(R.string.generic_error_message_en)
            )
        )
    }

    override fun onException(error: Throwable) {
        listener.onApiError(
            ResponseErrorBody(
                "-1",
                MyYes4G.instance.getString(R.string.generic_error_message_en)
            )
        )
    }

    /**
     * Network-level failures pass the Throwable straight to the listener's onException, unlike the
     * generic error built by this object's own onException overloads.
     */
    override fun onFailure(call: retrofit2.Call<ResponseVerifyImageWithVideo>, t: Throwable) {
        listener.onException(t)
    }

    override fun onResponse(call: retrofit2.Call<ResponseVerifyImageWithVideo>, response: retrofit2.Response<ResponseVerifyImageWithVideo>) {

        try {

            // The error body is read into a string once, because an OkHttp body can be consumed
            // only once, and every later check reuses it; with no error body the string is empty.
            val strErrorResponse = if (response.errorBody() != null) {
                response.errorBody()!!.string()
            } else {
                ""
            }
            // Token expiry is checked before the eKYC error because both arrive as 401; the retry
            // runs through a new callback holding the same arguments, and nothing reaches the
            // listener at this point.
            if (response.code() == 401 && BaseRepository.isTokenExpired(strErrorResponse)) {
                BaseRepository.requestTokenAlt(
                    VerifyImageWithVideoApiCallback(
                        repository, simData, simNumber, isRetry, listener
                    )
                )
                return
            }

            if (response.code() == 401 && BaseRepository.isEkycError(strErrorResponse)) {
                val error = MyYes4G.instance.gson.fromJson(strErrorResponse, ResponseErrorBody::class.java) as ResponseErrorBody
                listener.onApiError(error)
                return
            }

            // Success needs HTTP 200, a body and a responseCode of "0", compared ignoring case.
            if (response.code() == 200 && response.body() != null) {
                if ((response.body() as ResponseVerifyImageWithVideo).responseCode.equals(
                        "0",
                        true
                    )
                ) {
                    listener.success(response.body())
                    return
                }
            }


            if (response.code() == 200 && response.body() != null) {
                if ((response.body() as ResponseVerifyImageWithVideo).responseCode.equals(
                        "-1",
                        true
                    )
                ) {
                    listener.onApiError(
                        ResponseErrorBody(
                            "-1",
                            (response.body() as ResponseVerifyImageWithVideo).displayResponseMessage
                        )
                    )
                    return
                }
            }

            // Reached for every other outcome, including a 200 whose responseCode is neither "0"
            // nor "-1".
            val error = MyYes4G.instance.gson.fromJson(strErrorResponse, ResponseErrorBody::class.java) as ResponseErrorBody?

            if (repository.pendingSessionId == EKycVerificationRepository.getSessionId()) {
                // The counter advances only when the repository's pending session matches the
                // current session id.
                repository.elapsedMillis += 1
            }

            // At the limit the counter restarts at 0 and the error gets code EKYC0017 and the
            // max-retry message; e.g. with a limit of 3 the third counted failure gets this error
            // and the next one counts from 1 again.
            if (repository.elapsedMillis == YosEkycRetryLimits.getYosEkycOcrFrMaxRetryCount()) {
                repository.elapsedMillis = 0
                error!!.errorCode = "EKYC0017"
                error.displayErrorMessage = YosEkycRetryLimits.getYosEkycFrMaxRetryMessage()
            }


            listener.onApiError(error!!)

        } catch (e: Exception) {

            // Any exception in the block above, parsing failures included, is reported as an
            // ErrorInfo holding the exception and the response body serialized to JSON.
            val strResponse = MyYes4G.instance.gson.toJson(response.body())

            val errorInfo = ErrorInfo()
            errorInfo.exception = e
            errorInfo.message = strResponse

            listener.onException(errorInfo)

            e.printStackTrace()

        }

    }

    /**
     * The result must be a ResponseToken or the cast throws; the verification is then sent again
     * with the stored arguments and the same listener.
     */
    override fun success(result: Any?) {
        val token = result as ResponseToken
        repository.verifyImageWithVideo(simData, simNumber, isRetry, listener)
    }
}
