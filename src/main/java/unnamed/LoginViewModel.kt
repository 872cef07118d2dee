package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp

/**
 * Login with a password or a TAC, and TAC requests. A successful login goes to
 * LoginEvents.loginResult; loading tells whether a call is under way, loginError carries the
 * server's refusal, navigation a failed connection, otpResponse a sent TAC and resendEnabled
 * whether another TAC may be asked for now.
 */
class LoginViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val otpResponse = MutableLiveData<ResponseDoGenerateOtp>()
    val loginError = MutableLiveData<ResponseErrorBody>()
    val navigation = MutableLiveData<Throwable>()
    val otpExpiry = MutableLiveData<ErrorInfo>()
    val resendEnabled = MutableLiveData<Boolean>()

    fun login(loginId: String, password: String) {
        loading.value = true
        MyYes4G.instance!!.loginRepository.callLoginAPI(
            loginId, password,
            { loading.postValue(false); LoginEvents.loginResult.postValue(it) },
            { loading.postValue(false); loginError.postValue(it) },
            { loading.postValue(false); navigation.postValue(it) },
        )
    }

    /** A TAC login: the TAC goes as the password. */
    fun verifyOtp(loginId: String, otp: String) = login(loginId, otp)

    fun requestOtp(loginId: String) {
        loading.value = true
        resendEnabled.value = false
        MyYes4G.instance!!.loginRepository.callDoGenerateOTPAPI(
            loginId,
            { loading.postValue(false); resendEnabled.postValue(true); otpResponse.postValue(it) },
            { loading.postValue(false); resendEnabled.postValue(true); loginError.postValue(it) },
            { loading.postValue(false); resendEnabled.postValue(true); navigation.postValue(it) },
        )
    }
}
