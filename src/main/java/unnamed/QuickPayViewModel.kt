package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet

/**
 * Pay for others' payment step (QuickPayPaymentTypeSelectionActivity): the answers of its calls for the
 * receiver, each in the stream the screen observes. purchaseWithWallet makes the receiver's e-wallet order and
 * asks for its wallet page.
 */
class QuickPayViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<ResponseErrorBody>()
    val sessionExpired = MutableLiveData<Boolean>()
    val apiError = MutableLiveData<ErrorInfo>()
    val networkError = MutableLiveData<Throwable>()
    val serverError = MutableLiveData<Boolean>()
    val bankList = MutableLiveData<Any>()
    val tokenPaymentResponse = MutableLiveData<Any>()
    val creditCardDetails = MutableLiveData<Any>()
    val priceDetailsResponse = MutableLiveData<Any>()
    val walletPurchaseResponse = MutableLiveData<Any>()
    val walletStatusResponse = MutableLiveData<Any>()
    val paymentStatusResponse = MutableLiveData<Any>()
    val paymentFailure = MutableLiveData<Any>()
    val savedCardPurchaseResponse = MutableLiveData<Any>()

    fun purchaseWithWallet(receiverMsisdn: String?, content: PurchaseWithWalletContentData) {
        isLoading.value = true
        val repository = MyYes4G.instance.quickPayRepository
        repository.purchaseWithWallet(receiverMsisdn, content, object : Answer(walletPurchaseResponse) {
            override fun success(obj: Any?) {
                payQuickPayOrderWithEwallet(receiverMsisdn, obj as ResponsePurchaseWithWallet, Answer(walletPurchaseResponse))
            }
        })
    }

    /** Hands a call's answer to target; a refusal to errorMessage, a failed call to networkError. */
    open inner class Answer(private val target: MutableLiveData<Any>) : ResultCallback {
        override fun success(obj: Any?) {
            isLoading.postValue(false)
            target.postValue(obj)
        }

        override fun onErrorResponse(errorBody: ResponseErrorBody?) {
            isLoading.postValue(false)
            errorMessage.postValue(errorBody)
        }

        override fun onError(errorBody: ResponseErrorBody?) = onErrorResponse(errorBody)

        override fun onApiError(errorBody: ResponseErrorBody?) = onErrorResponse(errorBody)

        override fun onFailure(th: Throwable?) {
            isLoading.postValue(false)
            networkError.postValue(th)
        }

        override fun onThrowable(th: Throwable?) = onFailure(th)
    }
}

/** Pays a receiver's ([msisdn]) wallet order with its e-wallet; the answer, the wallet's page, goes to [callback]. */
fun payQuickPayOrderWithEwallet(msisdn: String?, order: ResponsePurchaseWithWallet, callback: ResultCallback) {
    val payment = PaymentWithEwalletContentData()
    payment.billingAccountNum = order.billingAccountNum ?: ""
    payment.amount = order.amount
    payment.customerType = order.customerType ?: ""
    payment.accountNumber = order.accountNumber ?: ""
    payment.orderId = order.orderId ?: ""
    MyYes4G.instance.quickPayRepository.payWithEwallet(msisdn, payment, callback)
}
