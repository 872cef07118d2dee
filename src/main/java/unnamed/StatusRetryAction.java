package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/**
 * The retry of a StatusApiCallback request (kind 0: order payment status, any other kind: port-in
 * number check), run once the token or the session is renewed: the same request, with the same
 * number, goes out again with the same callback.
 */
public final class StatusRetryAction implements Handler {
    public final int kind;
    public final ResultCallback callback;
    public final YosSimRegistrationRepository repository;
    public final String number;

    public StatusRetryAction(int kind, ResultCallback callback, YosSimRegistrationRepository repository, String number) {
        this.kind = kind;
        this.callback = callback;
        this.repository = repository;
        this.number = number;
    }

    @Override
    public void run() {
        if (kind == 0) {
            repository.getOrderPaymentStatus(number, callback);
        } else {
            repository.verifyPortInMobileNumber(number, callback);
        }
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
