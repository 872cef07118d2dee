package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.RoamingDataSummary

/**
 * The active roaming pass screen's streams: the refreshed roaming details, the pass in use derived from them, the
 * pass's cancellation and each call's refusal.
 */
class ActiveRoamingPassDetailsViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val roamingDetailsData = MutableLiveData<DetailsAnswer>()
    val addonsData = MutableLiveData<Any>()
    val dataSummaryData = MutableLiveData<RoamingDataSummary>()
    val errorMessage = MutableLiveData<String>()
    val refreshResult = MutableLiveData<Any>()
    val roamingPassData = MutableLiveData<PassAnswer>()
    val roamingPassError = MutableLiveData<String>()

    class DetailsAnswer(val data: ResponseRoamingDetails?)
    class PassAnswer(val message: String?)

    /** The pass in use that shows its time left, read from the refreshed details with their clock. */
    fun getDataSummary(details: ResponseRoamingDetails?) {
        details?.roamingDataSummaryList?.firstOrNull { it.displayRelativeTime }?.let {
            it.currentTimestamp = details.currentTimestamp
            dataSummaryData.value = it
        }
    }
}

/**
 * ResponseHandler's and ResponseHandler2's kind 6 (ResponseHandler serves other screens; ResponseHandler2's kind 6, which
 * the first commit hands the cancellation, reads every answer as roaming details, and cancelRoamingPass answers with a
 * ResponseCancelPreBookedPass): kind 6 the roaming details, any other the pass's cancellation, into the active pass
 * screen's view model.
 */
class ActivePassCallback(val viewModel: ActiveRoamingPassDetailsViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.isLoading.value = false
        if (kind == 6) viewModel.roamingDetailsData.value = ActiveRoamingPassDetailsViewModel.DetailsAnswer(obj as ResponseRoamingDetails)
        else viewModel.roamingPassData.value = ActiveRoamingPassDetailsViewModel.PassAnswer((obj as BaseResponse).displayResponseMessage)
    }

    override fun onApiError(errorBody: ResponseErrorBody) {
        viewModel.isLoading.value = false
        (if (kind == 6) viewModel.errorMessage else viewModel.roamingPassError).value = errorBody.displayErrorMessage
    }

    override fun onError(errorBody: ResponseErrorBody) = onApiError(errorBody)

    override fun onException(errorInfo: ErrorInfo) {
        viewModel.isLoading.value = false
        viewModel.errorMessage.value = errorInfo.message
    }

    override fun onNetworkError(th: Throwable) {
        viewModel.isLoading.value = false
        viewModel.errorMessage.value = th.message
    }

    override fun onFailure(th: Throwable) = onNetworkError(th)
}
