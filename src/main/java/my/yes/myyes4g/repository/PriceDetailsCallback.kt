package my.yes.myyes4g.repository

import callbacks.ApiCallback
import callbacks.RequestListener
import callbacks.TrackedException

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * Adapts a price-details request to RequestListener by passing tracked exceptions, session expiry
 * and failures unchanged to the wrapped ApiCallback. onRetry reissues
 * callGetPriceDetailsWithEligibleCheckAPI with the stored priceDetail and the original callback,
 * not this listener. onError carries no detail, so it sends a ResponseErrorBody with code "-1" and
 * the app's generic something-went-wrong text.
 */
class PriceDetailsCallback(
    private val callback: ApiCallback,
    private val repository: QuickPayRepository,
    private val priceDetail: AddonPriceDetailDTO
) : RequestListener {
    override fun onTrackException(trackException: TrackedException) = callback.onTrackException(trackException)
    override fun onSessionExpired() = callback.onSessionExpired()
    override fun onRetry() = repository.callGetPriceDetailsWithEligibleCheckAPI(priceDetail, callback)
    override fun onFailure(throwable: Throwable) = callback.onFailure(throwable)
    override fun onError() = callback.onError(
        ResponseErrorBody(
            "-1",
            MyYes4G.getAppContext().getString(R.string.alert_something_wentwrong)
        )
    )
}
