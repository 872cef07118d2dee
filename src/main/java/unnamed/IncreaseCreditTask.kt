package unnamed

import my.yes.myyes4g.MyYes4G

/** The credit limit popup's background work, by [kind]: 1 fetches the FPX banks into the view model. */
class IncreaseCreditTask(val viewModel: IncreaseCreditViewModel, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> MyYes4G.instance.paymentProcessRepository.callGetFPXBankListAPI(viewModel.answerTo(viewModel.pendingPaymentState))
        }
    }
}
