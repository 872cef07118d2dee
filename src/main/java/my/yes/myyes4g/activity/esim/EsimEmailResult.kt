package my.yes.myyes4g.activity.esim

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.sendemailforesim.ResponseSendEmailForESim
import unnamed.ErrorInfo
import unnamed.EsimInstallationViewModel
import unnamed.ResultCallback

/**
 * Answer of AccountServiceRepository.sendEmailForESim for the eSIM screen's view model, as the app's
 * response dispatcher hands it on (its eSIM email kind): the sent answer, the server's error body, a
 * failed answer to report or a failed call; loading ends in every case.
 */
class EsimEmailResult(@JvmField val viewModel: EsimInstallationViewModel) : ResultCallback {

    override fun success(response: Any?) {
        viewModel.loading.value = false
        viewModel.esimStatus.value = response as ResponseSendEmailForESim
    }

    override fun onApiError(errorBody: ResponseErrorBody) {
        viewModel.loading.value = false
        viewModel.authError.value = errorBody
    }

    override fun onDataLoaded(errorInfo: ErrorInfo) {
        viewModel.loading.value = false
        viewModel.installResult.value = errorInfo
    }

    override fun onFailure(th: Throwable) {
        viewModel.loading.value = false
        viewModel.profilesLoaded.value = th
    }
}
