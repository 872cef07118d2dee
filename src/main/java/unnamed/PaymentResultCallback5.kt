package unnamed

import my.yes.myyes4g.webservices.response.ytlservice.ippmonthlyinstalmentdetail.ResponseGetIppMonthlyInstalment

/** The plan conversion payment's answers for its view model, by [kind]: 2 an instalment tenure's monthly amount. */
class PaymentResultCallback5(val viewModel: PaymentSelectionViewModel, val kind: Int) : StreamCallback(
    viewModel.loading, viewModel.error, viewModel.creditCards, viewModel.paymentStatus, viewModel.fpxBanks, {}
) {
    override fun success(obj: Any?) {
        viewModel.loading.postValue(false)
        when (kind) {
            2 -> viewModel.bankResult.postValue(obj as ResponseGetIppMonthlyInstalment?)
        }
    }
}
