package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.sendemailforesim.ResponseSendEmailForESim

/**
 * State of the eSIM installation screen. loading drives the loading dialog, authError an error
 * body to show, profilesLoaded a failed call, installResult an error to report, installProgress the
 * no-internet dialog, esimStatus the answer to the emailed steps and emailValid the sent status.
 */
class EsimInstallationViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val authError = MutableLiveData<ResponseErrorBody>()
    val profilesLoaded = MutableLiveData<Throwable>()
    val installResult = MutableLiveData<ErrorInfo>()
    val installProgress = MutableLiveData<Boolean>()
    val esimStatus = MutableLiveData<ResponseSendEmailForESim>()
    val emailValid = MutableLiveData<Boolean>()

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    /** Called when the install ends, failed or not: the loading dialog goes away. */
    fun updateErrorState(finished: Boolean) {
        loading.value = !finished
    }
}
