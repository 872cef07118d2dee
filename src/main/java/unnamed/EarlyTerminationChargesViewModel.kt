package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.checkrecontracteligibility.ResponseCheckRecontractEligibility

/**
 * The early termination charges' view model (a gap: the device plan list observes it): the recontract
 * check of the picked plan (planDetails while it runs, its answer in finalPlanSelection, the server's error
 * in errorState, a failed call in planListState), and the ETC summary (etcSummary).
 */
class EarlyTerminationChargesViewModel : ViewModel() {
    val planDetails = MutableLiveData<Boolean?>()
    val etcSummary = MutableLiveData<ResponseCheckRecontractEligibility?>()
    val loadingState = MutableLiveData<Boolean?>()
    val errorState = MutableLiveData<ResponseErrorBody?>()
    val successState = MutableLiveData<Boolean?>()
    val planListState = MutableLiveData<Throwable?>()
    val finalPlanSelection = MutableLiveData<ResponseCheckRecontractEligibility?>()
    // The session, maintenance and update notices that the charges with the plan details observe.
    val sessionExpired = MutableLiveData<ErrorInfo?>()
    val serverMaintenance = MutableLiveData<Boolean?>()
    val forceUpdate = MutableLiveData<Boolean?>()

    /** Clears the streams, so that a screen sharing the activity's model is not handed an earlier one's answers. */
    fun resetState() {
        for (stream in listOf(planDetails, etcSummary, loadingState, errorState, successState, planListState, finalPlanSelection)) {
            stream.value = null
        }
    }

    /** The picked plan's recontract check (as the ETC screen and ViewModelCallback, kind 29, ask it): its answer to finalPlanSelection. */
    class EtcCallback(val viewModel: EarlyTerminationChargesViewModel) : ResultCallback {
        override fun success(obj: Any?) {
            viewModel.planDetails.postValue(false)
            viewModel.finalPlanSelection.postValue(obj as ResponseCheckRecontractEligibility?)
        }

        override fun onError(errorBody: ResponseErrorBody) {
            viewModel.planDetails.postValue(false)
            viewModel.errorState.postValue(errorBody)
        }

        override fun onFailure(th: Throwable) {
            viewModel.planDetails.postValue(false)
            viewModel.planListState.postValue(th)
        }
    }
}
