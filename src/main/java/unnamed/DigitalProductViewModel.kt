package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/** The digital product payment screen's state, each value observed by DigitalProductPaymentCallback. */
class DigitalProductViewModel : ViewModel() {
    val isLoading = MutableLiveData<Any?>()
    val errorResponse = MutableLiveData<Any?>()
    val failureMessage = MutableLiveData<Any?>()
    val sessionExpired = MutableLiveData<Any?>()
    val networkError = MutableLiveData<Any?>()
    val serverError = MutableLiveData<Any?>()
    val creditCardsLoaded = MutableLiveData<Any?>()
    val walletsLoaded = MutableLiveData<Any?>()
    val cardSaveState = MutableLiveData<Any?>()
    val fpxBanksLoaded = MutableLiveData<Any?>()
    val orderResult = MutableLiveData<Any?>()
    val promoState = MutableLiveData<Any?>()
}

/**
 * The payment screen's answers into its DigitalProductViewModel, by [mode]: 0 the card's one-click eligibility
 * (fpxBanksLoaded), 1 the FPX banks (walletsLoaded), 2 the saved card (creditCardsLoaded). Loading ends with each
 * answer; a refusal goes to errorResponse, a failed call to failureMessage, an unreadable answer to sessionExpired
 * and an ended session to networkError, as the screen observes them.
 */
open class ViewModelCallback3(val viewModel: DigitalProductViewModel, val mode: Int) : RoutedResultCallback() {
    open fun result(): MutableLiveData<Any?> = when (mode) {
        0 -> viewModel.fpxBanksLoaded
        1 -> viewModel.walletsLoaded
        else -> viewModel.creditCardsLoaded
    }

    override fun refused(errorBody: ResponseErrorBody?) { viewModel.isLoading.postValue(false); viewModel.errorResponse.postValue(errorBody) }
    override fun failed(th: Throwable?) { viewModel.isLoading.postValue(false); viewModel.failureMessage.postValue(th) }
    override fun unreadable(errorInfo: ErrorInfo?) { viewModel.isLoading.postValue(false); viewModel.sessionExpired.postValue(errorInfo) }

    override fun success(obj: Any?) { viewModel.isLoading.postValue(false); result().postValue(obj) }
    override fun onSessionExpired() { viewModel.isLoading.postValue(false); viewModel.networkError.postValue(true) }
}

/** The order's answers, by [mode]: 0 the created order (cardSaveState), 1 its payment status (orderResult; a refusal is an unpaid order). */
class ViewModelCallback4(viewModel: DigitalProductViewModel, mode: Int) : ViewModelCallback3(viewModel, mode) {
    override fun result() = if (mode == 0) viewModel.cardSaveState else viewModel.orderResult

    override fun refused(errorBody: ResponseErrorBody?) {
        if (mode == 1) errorBody?.setYosPaymentFailed(true)
        super.refused(errorBody)
    }
}

/** A one-click purchase with the saved card (promoState); a refusal is marked as the card purchase's. */
class PaymentTypeViewModelCallback(viewModel: DigitalProductViewModel, mode: Int) : ViewModelCallback3(viewModel, mode) {
    override fun result() = viewModel.promoState

    override fun refused(errorBody: ResponseErrorBody?) {
        errorBody?.setSookaPurchaseFailedUsingCC(true)
        super.refused(errorBody)
    }
}
