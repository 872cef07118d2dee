package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet

/**
 * The credit limit increase's state, one stream per IncreaseCreditObserver case (the screen observes
 * each under the name below with that case): loading (0), the one-click card check (1), the FPX banks
 * (2), the saved card (3), the payment page's status (4), a refused request (5), a failed connection (6),
 * an unreadable answer (7), an ended session (8), no internet (9), the e-wallet's page (10) and the
 * e-wallet payment's status (11); the credit limit popup (ICLPopupResponseHandler) also observes the saved card's payment (IncreaseCreditCallback).
 */
class IncreaseCreditViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val eWalletState = MutableLiveData<ResponseEligibilityCheckForOneClickTransaction>()
    val pendingPaymentState = MutableLiveData<ResponseFPXBankList>()
    val paymentRequestState = MutableLiveData<ResponseGetCreditCard>()
    val successState = MutableLiveData<ResponsePaymentPendingTransactionDetails>()
    val errorEvent = MutableLiveData<ResponseErrorBody>()
    val creditCardState = MutableLiveData<Throwable>()
    val walletState = MutableLiveData<ErrorInfo>()
    val paymentState = MutableLiveData<Boolean>()
    val pollingState = MutableLiveData<Boolean>()
    val fpxBanksState = MutableLiveData<ResponsePaymentWithEwallet>()
    val creditLimitState = MutableLiveData<ResponsePaymentSuccess>()
    /** The credit limit popup's payment with the saved card (marked as the increase's payment). */
    val iclPaymentState = MutableLiveData<ResponsePaymentSuccess>()

    /** A request whose answer goes to [stream] once the loading ends. */
    fun <T> answerTo(stream: MutableLiveData<T>): ResultCallback =
        StreamCallback(isLoading, errorEvent, creditCardState, walletState, paymentState) {
            isLoading.postValue(false)
            @Suppress("UNCHECKED_CAST")
            stream.postValue(it as T?)
        }

    fun fetchCreditCards(msisdn: String) {
        isLoading.value = true
        MyYes4G.instance.mobileSelfCareRepository.getSavedCreditCard(msisdn, answerTo(paymentRequestState))
    }

    /** The status of the page's payment, by the request id the page was opened with. */
    fun checkPaymentResult(msisdn: String, requestId: String) {
        isLoading.value = true
        MyYes4G.instance.mobileSelfCareRepository.getPaymentTransactionDetails(msisdn, requestId, answerTo(successState))
    }

    /** The e-wallet order's status; a refusal is marked as the wallet status call's. */
    fun checkPurchaseStatus(orderId: String) {
        isLoading.value = true
        MyYes4G.instance.mobileSelfCareRepository.getPaymentStatus(orderId,
            object : StreamCallback(isLoading, errorEvent, creditCardState, walletState, paymentState, {
                isLoading.postValue(false)
                creditLimitState.postValue(it as ResponsePaymentSuccess?)
            }) {
                override fun onError(errorBody: ResponseErrorBody?) {
                    errorBody?.setErrorFromWalletStatusApi(true)
                    super.onError(errorBody)
                }
            })
    }

    /** The e-wallet order for the amount; once made, its payment with the chosen e-wallet opens the wallet's page (10). */
    fun submitWalletPurchase(content: PurchaseWithWalletContentData) {
        isLoading.value = true
        MyYes4G.instance.mobileSelfCareRepository.purchaseWithWallet(content,
            StreamCallback(isLoading, errorEvent, creditCardState, walletState, paymentState) {
                val order = it as ResponsePurchaseWithWallet?
                if (order == null) {
                    isLoading.postValue(false)
                    return@StreamCallback
                }
                payOrderWithEwallet(order, answerTo(fpxBanksState))
            })
    }
}
