/*
 * Each verify call sets loading with setValue, so it must run on the main thread, and gives the
 * repository a new Answer bound to that call's result stream. Answer is an inner class, so every
 * outcome writes to this view model's loading, errorBody, sessionExpired and throwable streams;
 * only the success target differs per call. Every outcome clears loading with postValue, which
 * works from whatever thread the repository replies on.
 */
package my.yes.myyes4g.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.verifysecurityidofreceiver.ResponseVerifySecurityIdOfReceiver
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import unnamed.ErrorInfo
import unnamed.ResultCallback

/**
 * Pay for others' receiver check (QuickPayActivity): a YES ID or number gives one receiver, an ID
 * document (security id and its type) the receivers registered under it.
 */
class QuickPayViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val errorBody = MutableLiveData<ResponseErrorBody>()
    val throwable = MutableLiveData<Throwable>()
    val trackedException = MutableLiveData<ErrorInfo>()
    val sessionExpired = MutableLiveData<Boolean>()
    val verifyYesIdResponse = MutableLiveData<ResponseVerifyYesIdOfReceiver>()
    val verifySecurityIdResponse = MutableLiveData<ResponseVerifySecurityIdOfReceiver>()

    fun verifyYesIdOfReceiver(yesId: String) {
        // One loading flag serves both verify calls, so the first reply to arrive clears it.
        loading.value = true
        MyYes4G.instance.quickPayRepository.verifyYesId(yesId, Answer(verifyYesIdResponse))
    }

    fun verifySecurityIdOfReceiver(securityId: String, securityType: String) {
        loading.value = true
        MyYes4G.instance.quickPayRepository.verifySecurityId(securityId, securityType, Answer(verifySecurityIdResponse))
    }

    /**
     * T is erased at runtime, so the cast in success is unchecked; a result of another type fails
     * only where an observer reads it as T.
     */
    private inner class Answer<T>(val target: MutableLiveData<T>) : ResultCallback {
        @Suppress("UNCHECKED_CAST")
        override fun success(obj: Any?) {
            loading.postValue(false)
            target.postValue(obj as T)
        }

        override fun onError(errorBody: ResponseErrorBody?) {
            loading.postValue(false)
            this@QuickPayViewModel.errorBody.postValue(errorBody)
        }

        /**
         * Both error callbacks post to the same errorBody stream.
         */
        override fun onErrorResponse(errorBody: ResponseErrorBody?) = onError(errorBody)

        override fun onSessionExpired() {
            loading.postValue(false)
            sessionExpired.postValue(true)
        }

        override fun onFailure(th: Throwable?) {
            loading.postValue(false)
            throwable.postValue(th)
        }
    }
}
