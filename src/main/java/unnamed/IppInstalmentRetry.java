package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/**
 * The retry of an IPP monthly instalment request (IppInstalmentCallback), run once the token or the
 * session is renewed: the same request goes out again with the same callback.
 */
public final class IppInstalmentRetry implements Handler {
    public final double amount;
    public final long accountId;
    public final YtlServiceRepository2 context;
    public final ResultCallback callback;

    public IppInstalmentRetry(double amount, long accountId, YtlServiceRepository2 context, ResultCallback callback) {
        this.amount = amount;
        this.accountId = accountId;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        context.getIppMonthlyInstalment(accountId, amount, callback);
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
