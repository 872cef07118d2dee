/*
 * Turns the face-versus-video verification answer into FaceRecognitionViewModel's LiveData and
 * clears loading on every outcome. On success it publishes the response, and when the similarity
 * is acceptable it also raises one of two navigation flags based on the registration's
 * verifySimDetails. Failures are marked as ID-verification failures or wrapped with code APP102
 * before they reach the shared error streams.
 */
package my.yes.myyes4g.viewmodel

import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.verifyimagewithvideo.ResponseVerifyImageWithVideo
import unnamed.ErrorInfo
import unnamed.ResultCallback

class VerifyImageWithVideoCallback(
    private val model: FaceRecognitionViewModel, private val data: SIMRegistrationData,
) : ResultCallback {
    override fun success(obj: Any?) {
        val response = obj as ResponseVerifyImageWithVideo?
        model.verifyImageResult.value = response
        // A null response or a false or null similarityAcceptable only clears loading, and the
        // screen reads the outcome from verifyImageResult.
        if (response?.similarityAcceptable == true) {
            val verifySimDetails = data.verifySimDetails
            // Fiber bundles that carry supplementary items take their own path
            if (verifySimDetails?.fiberBundle == true && !verifySimDetails.supplementaryInfoList.isNullOrEmpty()) {
                model.fiberBundleResult.value = true
                model.loading.value = false
            } else {
                model.loading.value = false
                model.verifySimRequired.value = true
            }
        } else {
            model.loading.value = false
        }
    }

    override fun onException(trackException: ErrorInfo) {
        model.loading.value = false
        model.errorInfo.value = trackException
    }

    override fun onSessionExpired() {
        model.loading.value = false
        model.sessionExpired.value = true
    }

    override fun onApiError(responseErrorBody: ResponseErrorBody) {
        model.loading.value = false
        // The flag is set before the body is posted, so observers can tell this failure from the
        // activation and MyDigital ID failures.
        responseErrorBody.isYosVerifyIdFailed = true
        model.errorBody.value = responseErrorBody
    }

    override fun onException(throwable: Throwable) {
        model.loading.value = false
        model.pendingResult.value = ErrorCodeException(throwable, "APP102")
    }
}
