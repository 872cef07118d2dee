package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.networktestdrive.eligiblecheck.ResponseDoEligibilityCheck
import my.yes.myyes4g.webservices.response.networktestdrive.simtagging.ResponseDoSimTagging
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim

/**
 * The network test drive's steps: the eligibility check gives a test-drive SIM, the SIM is tagged
 * to the NRIC, then verified as any SIM to be activated; eligibilityResultEvent carries that
 * verification. An eligible answer with no SIM goes to eligibilityErrorEvent (the screen offers
 * the plan list). Refusals go to errorEvent, failed connections to apiFailureEvent, unreadable
 * answers to exceptionEvent and an ended session to sessionExpiredEvent.
 */
class NtdEligibilityViewModel : ViewModel() {
    val progressEvent = MutableLiveData<Boolean>()
    val errorEvent = MutableLiveData<ResponseErrorBody>()
    val apiFailureEvent = MutableLiveData<Throwable>()
    val exceptionEvent = MutableLiveData<ErrorInfo>()
    val eligibilityErrorEvent = MutableLiveData<ResponseDoEligibilityCheck>()
    val eligibilityResultEvent = MutableLiveData<ResponseVerifySim>()
    val sessionExpiredEvent = MutableLiveData<Boolean>()

    fun checkEligibility(name: String, nric: String, mobile: String, email: String, data: SIMRegistrationData) {
        progressEvent.postValue(true)
        MyYes4G.instance.ytlRepository.doEligibilityCheck(name, nric, mobile, email, step { value ->
            val eligibility = value as ResponseDoEligibilityCheck
            val serial = eligibility.simSerialNo
            if (serial.isNullOrEmpty()) {
                progressEvent.postValue(false)
                eligibilityErrorEvent.postValue(eligibility)
            } else {
                MyYes4G.instance.ytlRepository.doSimTagging(serial, nric, step { tagging ->
                    if ((tagging as ResponseDoSimTagging).isTagged) {
                        data.simSerialNumber = serial
                        MyYes4G.instance.yosRegistrationRepository.verifySim(data, step { verified ->
                            progressEvent.postValue(false)
                            eligibilityResultEvent.postValue(verified as ResponseVerifySim)
                        })
                    } else {
                        progressEvent.postValue(false)
                        errorEvent.postValue(ResponseErrorBody("-1", tagging.message))
                    }
                })
            }
        })
    }

    /** A step's callback: its answer goes on to next; any other outcome ends the steps. */
    private fun step(next: (Any?) -> Unit) = object : ResultCallback {
        override fun success(obj: Any?) = next(obj)

        override fun onError(errorBody: ResponseErrorBody) {
            progressEvent.postValue(false)
            errorEvent.postValue(errorBody)
        }

        override fun onFailure(th: Throwable) {
            progressEvent.postValue(false)
            apiFailureEvent.postValue(th)
        }

        override fun onException(errorInfo: ErrorInfo) {
            progressEvent.postValue(false)
            exceptionEvent.postValue(errorInfo)
        }

        override fun onSessionExpired() {
            progressEvent.postValue(false)
            sessionExpiredEvent.postValue(true)
        }
    }
}
