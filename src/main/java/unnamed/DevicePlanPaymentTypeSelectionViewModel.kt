package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet

/**
 * The device plan's payment type step's state (a gap: DevicePlanPaymentTypeActivity observes it), one stream
 * per DevicePlanPaymentTypeCallback case, under the names the screen gives them: loading (9), a refused
 * request (17), a failed connection (1), an unreadable answer (2), an ended session (3), no internet (4), the
 * order (5), the FPX banks (6), the saved card (7), the instalment banks (8), the e-wallet's page (10), the
 * payment's status (11), the one-click card check (12), the device's stock (13), the stored shop order (14),
 * the payment page's status (15) and the price (16).
 */
class DevicePlanPaymentTypeSelectionViewModel : ViewModel() {
    val loadingState = MutableLiveData<Boolean>()
    val fpxBankState = MutableLiveData<ResponseErrorBody>()
    val ippState = MutableLiveData<Throwable>()
    val installmentState = MutableLiveData<ErrorInfo>()
    val payState = MutableLiveData<Boolean>()
    val walletState = MutableLiveData<Boolean>()
    val planDetailState = MutableLiveData<Any>()
    val ipayState = MutableLiveData<Any>()
    val ewalletState = MutableLiveData<Any>()
    val ippPlanState = MutableLiveData<Any>()
    val contractState = MutableLiveData<Any>()
    val pricingState = MutableLiveData<Any>()
    val balanceState = MutableLiveData<Any>()
    val simState = MutableLiveData<Any>()
    val orderState = MutableLiveData<Any>()
    val tradeInState = MutableLiveData<Any>()
    val recontractState = MutableLiveData<Any>()

    /** A request whose answer goes to [stream] once the loading ends. */
    fun answerTo(stream: MutableLiveData<Any>): ResultCallback = StreamCallback(loadingState, fpxBankState, ippState, installmentState, payState) {
        loadingState.postValue(false)
        stream.postValue(it)
    }

    /** The e-wallet order of the device plan: once made, its payment with the chosen e-wallet opens the wallet's page (10). */
    fun walletOrderCallback(): ResultCallback = StreamCallback(loadingState, fpxBankState, ippState, installmentState, payState) {
        val order = it as ResponsePurchaseWithWallet?
        if (order == null) {
            loadingState.postValue(false)
            return@StreamCallback
        }
        payOrderWithEwallet(order, answerTo(contractState))
    }
}
