package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * The digital product screen's answers into its StateHolderModel, by [mode]: 0 the purchase cycle check (fifth),
 * 1 the digital products (fourth), 2 the recurring payment channels (third; then the products are asked for),
 * 3 a purchase with the saved card (eighth; a refusal is marked as the card purchase's). Loading ends with each
 * answer but the channels'; a refusal goes to errorBody, a failed call to exception, an unreadable answer to
 * errorInfo and an ended session to noResults, as the screen observes them.
 */
class PurchaseCallback(val viewModel: StateHolderModel, val mode: Int) : RoutedResultCallback() {
    override fun success(obj: Any?) {
        when (mode) {
            0 -> { viewModel.loading.set(false); viewModel.fifth.set(obj) }
            1 -> { viewModel.loading.set(false); viewModel.fourth.set(obj) }
            2 -> {
                viewModel.third.set(obj)
                MyYes4G.instance.dpmsRepository.getDigitalProductList(PurchaseCallback(viewModel, 1))
            }
            else -> { viewModel.loading.set(false); viewModel.eighth.set(obj) }
        }
    }

    override fun refused(errorBody: ResponseErrorBody?) {
        viewModel.loading.set(false)
        if (mode == 3) errorBody?.setSookaPurchaseFailedUsingCC(true)
        viewModel.errorBody.set(errorBody)
    }

    override fun failed(th: Throwable?) { viewModel.loading.set(false); viewModel.exception.set(th) }
    override fun unreadable(errorInfo: ErrorInfo?) { viewModel.loading.set(false); viewModel.errorInfo.set(errorInfo) }

    override fun onSessionExpired() { viewModel.loading.set(false); viewModel.noResults.set(true) }
}
