/*
 * Lets an ApiCallback serve as a RequestListener for saving cash-out details. Exception, throwable
 * and completion events go straight to the wrapped callback, and a retry reissues
 * saveCashOutDetails2 with the msisdn, payment info and bank details held since construction.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import callbacks.RequestListener
import callbacks.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.BankDetailInfo
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.CashOutPaymentInfo
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * {@link RequestListener} implementation wrapping a {@link ApiCallback}
 * that repeats the request when asked to retry.
 */
class SaveCashOutRetryCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val msisdn: String,
    private val paymentInfo: CashOutPaymentInfo,
    private val bankDetails: BankDetailInfo
) : RequestListener {
    override fun onException(trackException: TrackedException) {
        callback.onException(trackException)
    }

    override fun onCompleted() {
        callback.onCompleted()
    }

    override fun retry() {
        // Reuses the same CashOutPaymentInfo and BankDetailInfo objects passed to the constructor,
        // and the result goes to the wrapped callback rather than this listener.
        repository.saveCashOutDetails2(msisdn, paymentInfo, bankDetails, callback)
    }

    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }

    override fun onGenericError() {
        // A generic error is delivered as a server error with code "-1" and a message taken from
        // the app context's string resources.
        callback.onServerError(ResponseErrorBody("-1", MyYes4G.Companion.getContext().getString(R.string.alert_something_wentwrong)))
    }
}
