package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCountry
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet

/**
 * The SIM replacement payment screen's state. The screen observes each stream under the name below with the
 * SimReplacementResponseHandler case given: loading (5), a refused request (8), a failed connection (9), an
 * unreadable answer (10), no internet (11), the card-issuing countries (12), the FPX banks (1), the re-created
 * order (2), the line's details that the payment page needs (3), the e-wallet's page (4), the e-wallet payment's
 * status (6) and the payment page's status (7).
 */
class SimReplacementPaymentViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<ResponseErrorBody>()
    val orderResult = MutableLiveData<Throwable>()
    val paymentResult = MutableLiveData<ErrorInfo>()
    val cardTypeList = MutableLiveData<Boolean>()
    val ewalletList = MutableLiveData<ResponseGetCountry>()
    val fpxBankList = MutableLiveData<ResponseFPXBankList>()
    val creditCardSettings = MutableLiveData<ResponseCreateOrder>()
    val createOrderResult = MutableLiveData<ResponseGetDashboardDetails>()
    val walletPaymentResult = MutableLiveData<ResponsePaymentWithEwallet>()
    val yesIdStatus = MutableLiveData<ResponsePaymentSuccess>()
    val simReplacementAvailability = MutableLiveData<ResponsePaymentPendingTransactionDetails>()

    /** A request whose answer goes to [stream] once the loading ends. */
    fun <T> answerTo(stream: MutableLiveData<T>): ResultCallback = StreamCallback(isLoading, errorMessage, orderResult, paymentResult, null) {
        isLoading.postValue(false)
        @Suppress("UNCHECKED_CAST")
        stream.postValue(it as T?)
    }

    /** The e-wallet order of the replacement SIM: once made, its payment with the chosen e-wallet opens the wallet's page (4). */
    fun walletOrderCallback(): ResultCallback = StreamCallback(isLoading, errorMessage, orderResult, paymentResult, null) {
        val order = it as ResponsePurchaseWithWallet?
        if (order == null) {
            isLoading.postValue(false)
            return@StreamCallback
        }
        payOrderWithEwallet(order, answerTo(walletPaymentResult))
    }
}
