package unnamed

import my.yes.myyes4g.webservices.response.BaseResponse
import java.util.ArrayList

/**
 * Result of EKycVerificationRepository.updateSubscriberInfo.
 * Its answer and token refresh go as in EkycRetryCallback.
 */
class UpdateSubscriberCallback(
    val repository: EKycVerificationRepository,
    listener: ResultCallback,
    val subscriberInfo: ArrayList<*>
) : EkycRetryCallback<BaseResponse>(listener) {

    override fun retry() = UpdateSubscriberCallback(repository, listener, subscriberInfo)

    override fun success(result: Any?) {
        repository.updateSubscriberInfo(subscriberInfo, listener)
    }
}
