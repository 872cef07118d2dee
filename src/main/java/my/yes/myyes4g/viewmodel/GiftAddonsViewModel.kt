package my.yes.myyes4g.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import unnamed.ErrorInfo
import unnamed.ResultCallback

/**
 * The gift screen's receiver look-up (GiftAwayActivity): the number is verified as a receiver, then
 * the receiver's add-ons are fetched. Each outcome ends loading and lands in its own stream.
 */
class GiftAddonsViewModel : ViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<ResponseErrorBody>()
    private val failure = MutableLiveData<Throwable>()
    private val event = MutableLiveData<ErrorInfo>()
    private val details = MutableLiveData<ResponseGetAddOnsListDetails>()
    private val noAddOns = MutableLiveData<Boolean?>()
    private val success = MutableLiveData<Boolean?>()

    fun isLoading(): LiveData<Boolean> = loading
    fun errorResponse(): LiveData<ResponseErrorBody> = error
    fun throwable(): LiveData<Throwable> = failure
    fun errorEvent(): LiveData<ErrorInfo> = event
    fun addOnsDetailsResult(): LiveData<ResponseGetAddOnsListDetails> = details
    fun noAddOnsEvent(): LiveData<Boolean?> = noAddOns
    fun successEvent(): LiveData<Boolean?> = success

    /** isGift asks for the receiver's gift add-ons; the number (or YES ID) is verified first. */
    fun lookupReceiver(isGift: Boolean, receiver: String) {
        loading.value = true
        MyYes4G.instance.quickPayRepository.verifyYesId(receiver, object : Answer() {
            override fun success(obj: Any?) {
                MyYes4G.instance.quickPayRepository.getAddOnsListDetails(obj as ResponseVerifyYesIdOfReceiver, object : Answer() {
                    override fun success(obj: Any?) {
                        loading.postValue(false)
                        val answer = obj as ResponseGetAddOnsListDetails
                        // Nothing to give: a receiver with no add-ons on offer that takes no reload either.
                        if (isGift && answer.addonListServiceTypes.isNullOrEmpty() && !answer.receiverAccountType.equals("PREPAID", true)) {
                            noAddOns.postValue(true)
                        } else {
                            details.postValue(answer)
                        }
                    }
                })
            }
        })
    }

    private abstract inner class Answer : ResultCallback {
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
            event.postValue(errorInfo)
        }

        override fun onRequestError(errorInfo: ErrorInfo) = onException(errorInfo)
    }
}
