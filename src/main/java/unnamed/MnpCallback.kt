package unnamed

import android.content.Intent
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.activity.login.NewPreLoginActivity
import my.yes.myyes4g.webservices.response.crmrnr.merchant.ResponseGetMerchantList

/**
 * By [kind] on the host passed: 24, after the porting check asks for it, opens the login screen from the pre-login
 * screen; 14 the merchant list call's answer (loading ends, then the merchants, the refusal or the failure); 19 the
 * multi-line SIM activation's answer to the number screen's view model.
 */
class MnpCallback(private val host: Any, val kind: Int) : ResultForwarder(), Runnable {
    val activity: NewPreLoginActivity get() = host as NewPreLoginActivity

    override val answer: ResultCallback? = when (kind) {
        14 -> (host as MerchantListViewModel).let { vm ->
            object : ResultCallback {
                override fun success(obj: Any?) {
                    vm.loadingState.postValue(false)
                    vm.responseData.postValue(obj as ResponseGetMerchantList?)
                }

                override fun onError(errorBody: my.yes.myyes4g.webservices.response.ResponseErrorBody?) {
                    vm.loadingState.postValue(false)
                    vm.errorData.postValue(errorBody)
                }

                override fun onFailure(th: Throwable?) {
                    vm.loadingState.postValue(false)
                    vm.failureData.postValue(th)
                }
            }
        }
        19 -> (host as StateHolderViewModel).let { vm -> LiveDataResultCallback(vm, vm.simRegistrationResponse) }
        else -> null
    }

    override fun run() {
        activity.startActivityForResult(
            Intent(activity, NewLoginActivity::class.java),
            activity.requestFinish
        )
    }
}
