package my.yes.myyes4g.viewmodel

import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.verifyimagewithvideo.ResponseVerifyImageWithVideo
import network.ApiCallback
import network.ErrorCodeException
import network.TrackedException

/**
 * Turns the verification outcome into view model state. Every path clears loadingState.
 */
class VerifyImageWithVideoCallback(
    private val model: FaceRecognitionViewModel, private val data: SIMRegistrationData,
) : ApiCallback<ResponseVerifyImageWithVideo> {
    override fun success(response: ResponseVerifyImageWithVideo?) {
        // This is published before the similarity check, so observers also receive null and
        // rejected results.
        model.verifyImageResult.value = response
        if (response?.similarityAcceptable == true) {
            val verifySimDetails = data.verifySimDetails
            // Fiber bundles that carry supplementary items take their own path
            if (verifySimDetails?.fiberBundle == true && !verifySimDetails.supplementaryInfoList.isNullOrEmpty()) {
                model.fiberBundleResult.value = true
                model.loadingState.value = false
            } else {
                model.loadingState.value = false
                model.verifySimRequired.value = true
            }
        } else {
            // A null response or an unacceptable similarity only clears the spinner, and the
            // outcome stays in verifyImageResult.
            model.loadingState.value = false
        }
    }

    override fun onTrackException(trackException: TrackedException) {
        model.loadingState.value = false
        model.trackExceptionState.value = trackException
    }

    override fun onSuccessWithoutBody() {
        model.loadingState.value = false
        model.successState.value = true
    }

    override fun onErrorBody(responseErrorBody: ResponseErrorBody) {
        model.loadingState.value = false
        // Sets yosVerifyIdFailed so observers can tell this failure from an activation failure.
        responseErrorBody.yosVerifyIdFailed = true
        model.errorBodyState.value = responseErrorBody
    }

    override fun onThrowable(throwable: Throwable) {
        model.loadingState.value = false
        model.errorCodeState.value = ErrorCodeException(throwable, "APP102")
    }
}
