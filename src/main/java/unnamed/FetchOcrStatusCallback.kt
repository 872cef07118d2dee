package unnamed

import my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus.ResponseFetchOcrFrStatus
import my.yes.myyes4g.model.SIMRegistrationData

/**
 * Result of the OCR/face-recognition status call of EKycVerificationRepository.fetchOcrStatus.
 * Its answer and token refresh go as in EkycRetryCallback.
 */
class FetchOcrStatusCallback(
    val repository: EKycVerificationRepository,
    listener: ResultCallback,
    val simData: SIMRegistrationData,
    val isEkycAutomaticEnabled: Boolean
) : EkycRetryCallback<ResponseFetchOcrFrStatus>(listener) {

    override fun retry() = FetchOcrStatusCallback(repository, listener, simData, isEkycAutomaticEnabled)

    override fun success(result: Any?) {
        repository.fetchOcrStatus(simData, isEkycAutomaticEnabled, listener)
    }
}
