package unnamed

import androidx.lifecycle.ViewModel

/**
 * A saved card's answers for the paying screen's view model, by [kind]: 0 the card's one-click check
 * (the credit limit increase's or the plan conversion's).
 */
class CreditCardPaymentCallback private constructor(val viewModel: ViewModel, val kind: Int, answer: StreamCallback) :
    StreamCallback(answer.loading, answer.refused, answer.failed, answer.unreadable, answer.expired, answer.onSuccess) {

    constructor(viewModel: ViewModel, kind: Int) : this(viewModel, kind, when (kind) {
        else -> when (viewModel) {
            is IncreaseCreditViewModel -> viewModel.answerTo(viewModel.eWalletState)
            else -> (viewModel as PaymentSelectionViewModel).answerTo(viewModel.eligibilityResult)
        }
    } as StreamCallback)
}
