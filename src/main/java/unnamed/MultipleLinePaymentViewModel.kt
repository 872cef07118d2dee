package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * The multi-line payment screen's state. The screen observes each holder with the
 * MultipleLinePaymentResultHandler case of its index: loading (4), errorMessage an error answer (5),
 * successResult a failed call (6), paymentResult an error to report (7), orderResult the
 * no-connection notice (8), walletsResult the FPX banks (9), ewalletResult a paid order's status (0),
 * paymentUrl the created order (1) and ordersState the referral code's check (2).
 */
class MultipleLinePaymentViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<ResponseErrorBody>()
    val successResult = MutableLiveData<Throwable>()
    val paymentResult = MutableLiveData<ErrorInfo>()
    val orderResult = MutableLiveData<Boolean>()
    val walletsResult = MutableLiveData<Any?>()
    val ewalletResult = MutableLiveData<Any?>()
    val paymentUrl = MutableLiveData<Any?>()
    val ordersState = MutableLiveData<Any?>()
}

/** The multi-line payment screen's requests: 0 the eSIM order, 1 the FPX banks, 2 the referral code. */
open class PaymentCallbackA(val viewModel: MultipleLinePaymentViewModel, val kind: Int) : ResultCallback {
    open fun target() = when (kind) {
        0 -> viewModel.paymentUrl
        1 -> viewModel.walletsResult
        else -> viewModel.ordersState
    }

    override fun success(obj: Any?) {
        viewModel.loading.postValue(false)
        target().postValue(obj)
    }

    override fun onError(errorBody: ResponseErrorBody) {
        viewModel.loading.postValue(false)
        viewModel.errorMessage.postValue(errorBody)
    }

    override fun onFailure(th: Throwable) {
        viewModel.loading.postValue(false)
        viewModel.successResult.postValue(th)
    }
}

/** Its SIM card order (0) and the order's payment status (1). */
class PaymentCallbackB(viewModel: MultipleLinePaymentViewModel, kind: Int) : PaymentCallbackA(viewModel, kind) {
    override fun target() = if (kind == 0) viewModel.paymentUrl else viewModel.ewalletResult
}
