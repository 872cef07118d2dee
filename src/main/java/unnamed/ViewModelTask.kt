package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * A view model's call run once the gateway token is fetched (BaseRepository.execute). Its callers use kind 3:
 * the sign-in with a login id and password; the login goes to pendingResult, a refusal to errorBody, a failed
 * call to exception, and loading ends either way.
 */
class ViewModelTask(val viewModel: BaseViewModel, val loginId: String, val password: String, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        MyYes4G.instance.loginRepository.callLoginAPI(loginId, password,
            { viewModel.loading.set(false); viewModel.pendingResult.set(it) },
            { viewModel.loading.set(false); viewModel.errorBody.set(it) },
            { viewModel.loading.set(false); viewModel.exception.set(it) })
    }

    /** The token could not be fetched: told as a refusal. */
    override fun onFailureBody(errorBody: ResponseErrorBody) {
        viewModel.loading.set(false)
        viewModel.errorBody.set(errorBody)
    }
}
