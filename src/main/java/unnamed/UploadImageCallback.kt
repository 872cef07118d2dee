package unnamed

import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage

/**
 * Result of the MyKad (type 1) and passport (type 3) uploads of EKycVerificationRepository.
 * Its answer and token refresh go as in EkycRetryCallback.
 */
class UploadImageCallback(
    val repository: EKycVerificationRepository,
    listener: ResultCallback,
    val first: String?,
    val second: String?,
    val third: String?,
    val base64ImageString: String?,
    val isIDCardAutoCroppedOverlayEnabled: Boolean,
    val isRescan: Boolean,
    val type: Int
) : EkycRetryCallback<ResponseUploadMyKadOrPassportImage>(listener) {

    override fun retry() = UploadImageCallback(repository, listener, first, second, third, base64ImageString, isIDCardAutoCroppedOverlayEnabled, isRescan, type)

    override fun success(result: Any?) {
        // Type 1 carries identity type, SIM serial and number; type 3 carries SIM serial, number and country.
        if (type == 1) {
            repository.uploadMyKadImage(first, second, third, base64ImageString, isIDCardAutoCroppedOverlayEnabled, isRescan, listener)
        } else {
            repository.uploadPassportImage(first, second, third, base64ImageString, isIDCardAutoCroppedOverlayEnabled, isRescan, listener)
        }
    }
}
