package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.crmrnr.voucher.ResponseVoucherRedeem

/** Hands the voucher redeem's answer (kind 0) to the merchant page's view model: loading ends, then the result. */
class MerchantDetailsViewModelCallback(val viewModel: MerchantDetailsViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.loadingState.postValue(false)
        viewModel.responseData.postValue(obj as ResponseVoucherRedeem?)
    }

    override fun onError(errorBody: ResponseErrorBody) {
        viewModel.loadingState.postValue(false)
        viewModel.errorData.postValue(errorBody)
    }

    override fun onFailure(th: Throwable) {
        viewModel.loadingState.postValue(false)
        viewModel.failureData.postValue(th)
    }
}
