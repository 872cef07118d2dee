/*
 * Listens for a request result. On success it loads the roaming pre-book passes for the stored
 * msisdn; otherwise it relays session expiry, failures and tracked exceptions to the wrapped
 * callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class PreBookRoamingPassesCallback constructor(
  private val callback: ApiCallback,
  private val repository: MobileSelfCareRepository,
  private val msisdn: String
) : RequestListener {

  // Repeats the request
  override fun onSuccess() {
    repository.loadRoamingPreBookPasses(msisdn, callback)
  }
  override fun onSessionExpired() {
    callback.onSessionExpired()
  }

  override fun onFailure(throwable: Throwable) {
    callback.onFailure(throwable)
  }

  override fun onError() {
    // An error without details is mapped to code "-1" and the generic alert text from the app
    // resources.
    callback.onError(ResponseErrorBody("-1", MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)))
  }

  override fun onTrackException(trackException: TrackedException) {
    callback.onTrackException(trackException)
  }

}
