/*
 * Receives the repository's results for the plan payment flow and republishes them on the view
 * model's LiveData with postValue, so the callbacks may arrive off the main thread. Every path but
 * onFinish first clears isLoading. The error callbacks fold into two routes: refused for error
 * bodies and failed for throwables.
 */
package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCountry
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.yosorderstatus.ResponseOrderPaymentStatus

/**
 * The Kopi plan payment's answers into its view model, by [kind]: 0 and 3 the Kopi order (the guest's and
 * the signed-in customer's), 1 the FPX banks, 4 the card countries, 5 the order's payment status; 2 is the
 * task a YOS token refresh runs: the payment page may open. Every answer ends the loading.
 */
class OrderCallback(val viewModel: KopiSimPlanPaymentViewModel, val kind: Int) : ResultCallback, Handler {
    override fun success(obj: Any?) {
        viewModel.isLoading.postValue(false)
        // Kinds outside 0, 1, 3, 4 and 5, such as 2, ignore obj and report the payment page as
        // ready through run.
        when (kind) {
            // The cast assumes kind matches the request, so a payload of another type throws
            // ClassCastException.
            0, 3 -> viewModel.createOrderResult.postValue(obj as ResponseCreateOrder)
            1 -> viewModel.bankListResult.postValue(obj as ResponseFPXBankList)
            4 -> viewModel.countryListResult.postValue(obj as ResponseGetCountry)
            5 -> viewModel.orderStatusResult.postValue(obj as ResponseOrderPaymentStatus)
            else -> run()
        }
    }

    /**
     * Also used directly as the Handler task. It posts true on paymentResult whatever payload came
     * before.
     */
    override fun run() {
        viewModel.isLoading.postValue(false)
        viewModel.paymentResult.postValue(true)
    }

    override fun onUnavailable() = refused(null)

    private fun refused(body: ResponseErrorBody?) {
        viewModel.isLoading.postValue(false)
        // A null body, as from onUnavailable, becomes a placeholder body with code "-1", so
        // businessError observers never receive null from here.
        viewModel.businessError.postValue(body ?: ResponseErrorBody("-1", ""))
    }

    private fun failed(th: Throwable?) {
        viewModel.isLoading.postValue(false)
        viewModel.serverError.postValue(th)
    }

    override fun onError(errorBody: ResponseErrorBody?) = refused(errorBody)
    override fun onErrorResponse(errorBody: ResponseErrorBody?) = refused(errorBody)
    override fun onApiError(errorBody: ResponseErrorBody?) = refused(errorBody)
    override fun error(errorBody: ResponseErrorBody?) = refused(errorBody)
    override fun onFailureBody(errorBody: ResponseErrorBody?) = refused(errorBody)
    override fun onFailure(th: Throwable?) = failed(th)
    override fun onError(th: Throwable?) = failed(th)
    override fun onException(th: Throwable?) = failed(th)
    override fun onNetworkError(th: Throwable?) = failed(th)
    override fun onThrowable(th: Throwable?) = failed(th)
    override fun failure(th: Throwable?) = failed(th)
    /**
     * ErrorInfo is reduced to its exception, so a null ErrorInfo posts null on serverError.
     */
    override fun onErrorInfo(errorInfo: ErrorInfo?) = failed(errorInfo?.exception)
    override fun onNext(errorInfo: ErrorInfo?) = failed(errorInfo?.exception)
    override fun onFinish() {}

    /**
     * sessionExpired only ever gets true here; nothing in this class posts false to it.
     */
    override fun onSessionExpired() {
        viewModel.isLoading.postValue(false)
        viewModel.sessionExpired.postValue(true)
    }
}
