/*
 * Bridges a RequestListener to an ApiCallback. Success re-runs the pending payment transaction
 * details request with the two stored values, and session expiry, failures and tracked exceptions
 * are forwarded unchanged.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class PendingPaymentDetailsCallback constructor(
  private val callback: ApiCallback,
  private val repository: MobileSelfCareRepository,
  private val firstValue: String,
  private val secondValue: String
) : RequestListener {

  // Repeats the request
  override fun onSuccess() {
    // The arguments keep their constructor order, so swapping the fields would swap them in the
    // request.
    repository.getPendingPaymentTransactionDetails(firstValue, secondValue, callback)
  }
  override fun onSessionExpired() {
    callback.onSessionExpired()
  }

  override fun onFailure(throwable: Throwable) {
    callback.onFailure(throwable)
  }

  override fun onError() {
    // A plain error is reported as code "-1" with the generic alert string.
    callback.onError(ResponseErrorBody("-1", MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)))
  }

  override fun onTrackException(trackException: TrackedException) {
    callback.onTrackException(trackException)
  }


}
