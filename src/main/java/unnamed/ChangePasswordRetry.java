package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/**
 * The retry of a password change (ChangePasswordCallback), run once the token or the session is
 * renewed: the same change, with the same flag and passwords, goes out again.
 */
public final class ChangePasswordRetry implements Handler {
    public ResultCallback callback;
    public YtlServiceRepository2 repository;
    public boolean retry;
    public String primaryId;
    public String secondaryId;

    @Override
    public void run() {
        repository.t(retry, primaryId, secondaryId, callback);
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
