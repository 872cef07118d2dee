/*
 * Routes a repository call's outcome into the fields of target, whose class is fixed by kind. Kind
 * 0 writes ChangePasswordViewModel's fields with set, and kind 20 posts to
 * DeviceContractViewModel's fields with postValue, clearing the loading flag before storing the
 * result. Any other kind does nothing in any method.
 */
package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.yesshop.termscondition.ResponseTermsAndConditions

/**
 * Hands a repository call's result to a screen's view model; [kind] selects the call. Kind 0: the
 * change-password call of [ChangePasswordViewModel]. Kind 20: the device contract's terms of
 * [DeviceContractViewModel]. Loading ends in every case.
 */
class ResponseCallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) : ResultCallback {

    override fun success(obj: Any?) {
        when (kind) {
            0 -> {
                // target must be the kind's view model; another object makes this cast throw
                // ClassCastException.
                val viewModel = target as ChangePasswordViewModel
                viewModel.loading.set(false)
                viewModel.passwordChanged.set(obj)
            }
            20 -> {
                val viewModel = target as DeviceContractViewModel
                viewModel.isLoading.postValue(false)
                val gson = MyYes4G.instance.gson
                // The result is serialized with the app's Gson and parsed back as
                // ResponseTermsAndConditions. Any obj whose JSON has that shape, such as a generic
                // map, therefore arrives typed, and a null obj becomes JSON null and posts null.
                viewModel.contractState.postValue(gson.fromJson(gson.toJson(obj), ResponseTermsAndConditions::class.java))
            }
        }
    }

    override fun onError(errorBody: ResponseErrorBody) {
        when (kind) {
            0 -> {
                val viewModel = target as ChangePasswordViewModel
                viewModel.loading.set(false)
                viewModel.errorBody.set(errorBody)
            }
            20 -> {
                val viewModel = target as DeviceContractViewModel
                viewModel.isLoading.postValue(false)
                viewModel.errorMessage.postValue(errorBody)
            }
        }
    }

    override fun onFailure(th: Throwable) {
        when (kind) {
            0 -> {
                val viewModel = target as ChangePasswordViewModel
                viewModel.loading.set(false)
                viewModel.exception.set(th)
            }
            20 -> {
                val viewModel = target as DeviceContractViewModel
                viewModel.isLoading.postValue(false)
                // A kind 20 throwable goes to planData, not to errorMessage, which only carries
                // error bodies.
                viewModel.planData.postValue(th)
            }
        }
    }

    /**
     * Only kind 0 handles ErrorInfo; for kind 20 this outcome is dropped and isLoading keeps its
     * value.
     */
    override fun onDataReceived(errorInfo: ErrorInfo) {
        when (kind) {
            0 -> {
                val viewModel = target as ChangePasswordViewModel
                viewModel.loading.set(false)
                viewModel.errorInfo.set(errorInfo)
            }
        }
    }
}
