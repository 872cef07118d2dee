package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * The profile screen's request answer ([kind] 4: the PUK code) into its view model: loading ends,
 * then the answer, the error body or the failure goes to the state the screen observes for it.
 */
class AccountRequestTask(private val viewModel: ActionViewModel, private val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.loading.set(false)
        viewModel.callbackLiveData.set(obj)
    }

    override fun onError(errorBody: ResponseErrorBody?) {
        viewModel.loading.set(false)
        viewModel.secondLiveData.set(errorBody)
    }

    override fun onFailure(th: Throwable?) {
        viewModel.loading.set(false)
        viewModel.thirdLiveData.set(th)
    }
}
