/*
 * Runs the gift payment screen's server calls through the repositories on MyYes4G.instance, each
 * wrapped by answer so that every outcome is sorted into a stream. A call sets loading to true at
 * once on the calling thread. The callback then clears it with postValue before posting the
 * result, error, failure or internal error. Outside code reads only the exposed LiveData getters,
 * so the screen observes without writing. The pending-transaction check is the one call whose
 * success goes to a caller-given callback instead of a stream.
 */
package my.yes.myyes4g.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import unnamed.ErrorInfo
import unnamed.ResultCallback

/** The outcome of a gift's payment page, asked for when the sender comes back to the screen. */
interface PendingTransactionCallback {
    fun onPendingTransactionResult(pendingTransactionDetails: ResponsePaymentPendingTransactionDetails)
}

/**
 * The gift payment screen's calls (GiftAwayPaymentTypeSelectionActivity): the FPX banks, the saved card,
 * its one-click check, the saved-card purchase for the receiver and the payment page's outcome. Each
 * answer ends loading and lands in its own stream.
 */
class GiftAwayPaymentTypeSelectionViewModel : ViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<ResponseErrorBody>()
    private val failure = MutableLiveData<Throwable>()
    private val internalError = MutableLiveData<ErrorInfo>()
    private val creditCard = MutableLiveData<ResponseGetCreditCard?>()
    private val fpxBankList = MutableLiveData<ResponseFPXBankList>()
    private val paymentSuccess = MutableLiveData<ResponsePaymentSuccess?>()
    private val oneClickEligibility = MutableLiveData<ResponseEligibilityCheckForOneClickTransaction?>()

    fun loadingLiveData(): LiveData<Boolean> = loading
    fun errorLiveData(): LiveData<ResponseErrorBody> = error
    fun failureLiveData(): LiveData<Throwable> = failure
    fun internalErrorLiveData(): LiveData<ErrorInfo> = internalError
    fun creditCardLiveData(): LiveData<ResponseGetCreditCard?> = creditCard
    fun fpxBankListLiveData(): LiveData<ResponseFPXBankList> = fpxBankList
    fun paymentSuccessLiveData(): LiveData<ResponsePaymentSuccess?> = paymentSuccess
    fun oneClickEligibilityLiveData(): LiveData<ResponseEligibilityCheckForOneClickTransaction?> = oneClickEligibility

    fun getFpxBankList() {
        // loading is set with value, so these methods must be called on the main thread. The
        // callbacks use postValue and may run on any thread.
        loading.value = true
        MyYes4G.instance.paymentProcessRepository.callGetFPXBankListAPI(answer { fpxBankList.postValue(it as ResponseFPXBankList) })
    }

    fun getCreditCard(yesId: String) {
        loading.value = true
        MyYes4G.instance.mobileSelfCareRepository.getSavedCreditCard(yesId, answer { creditCard.postValue(it as ResponseGetCreditCard?) })
    }

    fun checkOneClickEligibility(cardNumber: String?, amount: String, yesId: String) {
        loading.value = true
        // A null card number is sent as an empty string.
        MyYes4G.instance.mobileSelfCareRepository.checkEligibilityForOneClickTransaction(cardNumber.orEmpty(), amount, yesId,
            answer { oneClickEligibility.postValue(it as ResponseEligibilityCheckForOneClickTransaction?) })
    }

    /** The add-on charged to the sender's saved card, for the receiver. */
    fun purchaseAddOnWithSavedCard(details: ResponseGetAddOnsListDetails?, addon: AddonPackageInfoList?) {
        // The amount has two decimals in the US locale, so the separator is always a dot: a
        // totalAmount of 5.5 gives "5.50", and a missing add-on gives "0.00". Auto-renewal stays
        // off and the payment is marked as going to the receiver's number.
        val dto = AddonPurchaseDTO(addonName = addon?.addonName, subscribeAutoRenewal = false, addonOfferCode = addon?.addonOfferCode,
            addonAmount = String.format(Locale.US, "%.2f", addon?.totalAmount ?: 0.0), paymentToReceiver = true, receiverMsisdn = details?.receiverYesID)
        loading.value = true
        MyYes4G.instance.mobileSelfCareRepository.createPurchaseWithSavedCard(null, dto, null, null, null, answer {
            val success = it as ResponsePaymentSuccess
            // The flag marks this success as a saved-card add-on purchase before observers of
            // paymentSuccess see it.
            success.setAddonPurchaseUsingCCSuccess(true)
            paymentSuccess.postValue(success)
        })
    }

    /** The payment page's outcome for the receiver, by the request id the page was opened with. */
    fun checkPendingTransaction(callback: PendingTransactionCallback, receiverYesId: String?, requestId: String) {
        loading.value = true
        // A successful result skips every stream except loading and goes straight to callback,
        // while errors still land in the shared streams.
        MyYes4G.instance.quickPayRepository.getPendingPaymentTransactionDetail(receiverYesId, requestId,
            answer { callback.onPendingTransactionResult(it as ResponsePaymentPendingTransactionDetails) })
    }

    /**
     * Builds a new callback for each request, but all of them share the same streams. When two
     * calls overlap, loading turns false as soon as the first one answers.
     */
    private fun answer(onSuccess: (Any?) -> Unit) = object : ResultCallback {
        override fun success(obj: Any?) {
            loading.postValue(false)
            onSuccess(obj)
        }

        override fun onError(errorBody: ResponseErrorBody) {
            loading.postValue(false)
            error.postValue(errorBody)
        }

        override fun onFailure(th: Throwable) {
            loading.postValue(false)
            failure.postValue(th)
        }

        override fun onException(errorInfo: ErrorInfo) {
            loading.postValue(false)
            internalError.postValue(errorInfo)
        }

        // Request errors are reported exactly like exceptions, through internalError.
        override fun onRequestError(errorInfo: ErrorInfo) = onException(errorInfo)
    }
}
