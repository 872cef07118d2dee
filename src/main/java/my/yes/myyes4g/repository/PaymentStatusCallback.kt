/*
 * Acts as a RequestListener whose success sends the payment status query for the stored order id
 * and passes the wrapped ApiCallback along with it. Session expiry, failures and tracked
 * exceptions go straight to that callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class PaymentStatusCallback constructor(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val orderId: String
) : RequestListener {
  // Repeats the request
  override fun onSuccess() {
    repository.getPaymentStatusByOrderId2(orderId, callback)
  }

  override fun onSessionExpired() {
    callback.onSessionExpired()
  }

  override fun onFailure(throwable: Throwable) {
    callback.onFailure(throwable)
  }

  override fun onError() {
    // A bare error carries no body, so a ResponseErrorBody is built from code "-1" and the
    // localized generic alert text.
    callback.onError(ResponseErrorBody("-1", MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)))
  }


  override fun onTrackException(trackException: TrackedException) {
    callback.onTrackException(trackException)
  }
}
