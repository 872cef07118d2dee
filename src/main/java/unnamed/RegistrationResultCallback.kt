/*
 * Receives the delivery address calls' outcomes and writes them into the view model's LiveData
 * with value, which must happen on the main thread. A success is cast to the type its kind expects
 * and stored. Refusals, failures and exceptions each go to one store. error and onApiError forward
 * to onError, failure to onFailure, and exception to onException.
 */
package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.ResponseValidateCustomerAndBillingAddress

/**
 * The delivery address form's calls into its view model: kind 0 the free plan's order, kind 1 the
 * customer and address check, kind 2 the address master data. Loading ends with every answer.
 */
class RegistrationResultCallback(val viewModel: DeliveryAddressViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.isLoading.value = false
        // Any kind other than 0 or 1 is read as master data; a null or differently typed obj makes
        // the cast throw.
        when (kind) {
            0 -> viewModel.cityListResult.value = obj as ResponseCreateOrder
            1 -> viewModel.nutpOrderResult.value = obj as ResponseValidateCustomerAndBillingAddress
            else -> viewModel.masterDataResult.value = obj as ResponseMasterData
        }
    }

    override fun onError(errorBody: ResponseErrorBody) {
        viewModel.isLoading.value = false
        viewModel.errorMessage.value = errorBody
    }

    override fun error(errorBody: ResponseErrorBody) = onError(errorBody)

    override fun onApiError(errorBody: ResponseErrorBody) = onError(errorBody)

    override fun onFailure(th: Throwable) {
        viewModel.isLoading.value = false
        viewModel.apiError.value = th
    }

    override fun failure(th: Throwable) = onFailure(th)

    override fun onException(errorInfo: ErrorInfo) {
        viewModel.isLoading.value = false
        viewModel.sessionExpired.value = errorInfo
    }

    override fun exception(errorInfo: ErrorInfo) = onException(errorInfo)

    override fun onSessionExpired() {
        viewModel.isLoading.value = false
        viewModel.noInternet.value = true
    }
}
