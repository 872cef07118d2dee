package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * The password-reset request: loadingState while it runs, then resetPasswordState with the
 * server's confirmation, errorState with its refusal or failureState with a failed connection.
 */
class ForgotPasswordViewModel : ViewModel() {
    val loadingState = MutableLiveData<Boolean>()
    val errorState = MutableLiveData<ResponseErrorBody>()
    val failureState = MutableLiveData<Throwable>()
    val messageState = MutableLiveData<ErrorInfo>()
    val resetPasswordState = MutableLiveData<BaseResponse>()

    fun requestPasswordReset(loginId: String) {
        loadingState.value = true
        MyYes4G.instance!!.loginRepository.callNotifyResetPasswordAPI(
            loginId,
            { loadingState.postValue(false); resetPasswordState.postValue(it) },
            { loadingState.postValue(false); errorState.postValue(it) },
            { loadingState.postValue(false); failureState.postValue(it) },
        )
    }
}
