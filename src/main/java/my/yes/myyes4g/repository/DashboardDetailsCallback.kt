/*
 * Relays RequestListener events for the dashboard details request to an ApiCallback. It keeps the
 * msisdn so that onRetry can repeat the fetch for the same number. Unexpected errors become an
 * onError body.
 */
package my.yes.myyes4g.repository

import callback.ApiCallback
import callback.RequestListener
import callback.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class DashboardDetailsCallback(private val callback: ApiCallback , private val repository: MobileSelfCareRepository, private val msisdn: String) : RequestListener {
    override fun onFailure(throwable: Throwable) {
        callback.onFailure(throwable)
    }

    override fun onInterrupted() {
        callback.onInterrupted()
    }

    override fun onTrackedException(trackException: TrackedException) {
        callback.onTrackedException(trackException)
    }
    override fun onUnexpectedError() {
        // Reports code "-1" with the localized generic alert text, read through the app context.
        callback.onError(ResponseErrorBody("-1",MyYes4G.Companion.getAppContext().getString(R.string.alert_something_wentwrong)))
    }
    override fun onRetry() {
        // Repeats the fetch with the stored msisdn and the original callback, so the retry asks
        // about the same number.
        repository.fetchDashboardDetails(msisdn, callback)
    }
}
