package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/**
 * The retry of a roaming status change (RoamingStatusCallback), run once the token or the session is
 * renewed: the same change goes out again with the same callback.
 */
public final class RoamingStatusRetry implements Handler {
    public final double limit;
    public final ResultCallback callback;
    public final YtlServiceRepository2 presenter;
    public final boolean roamingEnabled;
    public final boolean dataEnabled;

    public RoamingStatusRetry(double limit, ResultCallback callback, YtlServiceRepository2 presenter, boolean roamingEnabled, boolean dataEnabled) {
        this.limit = limit;
        this.callback = callback;
        this.presenter = presenter;
        this.roamingEnabled = roamingEnabled;
        this.dataEnabled = dataEnabled;
    }

    @Override
    public void run() {
        presenter.z0(limit, roamingEnabled, dataEnabled, callback);
    }

    @Override
    public void onUnauthorized() {
        callback.onSessionExpired();
    }

    @Override
    public void onError() {
        onUnavailable();
    }

    @Override
    public void onUnavailable() {
        callback.onError(new ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.network_error_message)));
    }

    @Override
    public void onError(Throwable th) {
        callback.onFailure(th);
    }

    @Override
    public void onErrorInfo(ErrorInfo errorInfo) {
        callback.onErrorInfo(errorInfo);
    }
}
