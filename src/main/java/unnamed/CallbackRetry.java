package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/** A retry that hands a failed renewal (session over, no service, an error) on to the callback of the call it repeats. */
public abstract class CallbackRetry implements Handler {
    public ResultCallback callback;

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
