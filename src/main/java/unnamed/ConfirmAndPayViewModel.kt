package unnamed

import androidx.lifecycle.ViewModel

/**
 * The buy-plan payment screen's state. The screen observes each holder with the result callback
 * (SingleLinePaymentCallback) of the index it gives it, so each holder carries what that index handles:
 * isLoading whether a request runs, errorMessage an error answer, networkError a failed call,
 * sessionExpired an error to report, serverError the no-connection notice, orderResult the FPX banks,
 * referralResult a paid order's status, bankListResult the created order and orderStatusResult the
 * referral code's check. ViewModelOrderCallback fills them.
 */
class ConfirmAndPayViewModel : ViewModel() {
    val isLoading = MutableStateHolder()
    val errorMessage = MutableStateHolder()
    val networkError = MutableStateHolder()
    val sessionExpired = MutableStateHolder()
    val serverError = MutableStateHolder()
    val orderResult = MutableStateHolder()
    val referralResult = MutableStateHolder()
    val bankListResult = MutableStateHolder()
    val orderStatusResult = MutableStateHolder()
}
