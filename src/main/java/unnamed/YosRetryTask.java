package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/**
 * The retry of a YOS call relayed by CashOutOtpCallbackAdapter (kind 1: RM e-wallet list, kind 2:
 * university list), run once the token is renewed: it sends the same call again with the same callback.
 */
public final class YosRetryTask implements Handler {
    public final int kind;
    public final ResultCallback callback;
    public final YosSimRegistrationRepository repository;

    public YosRetryTask(int kind, ResultCallback callback, YosSimRegistrationRepository repository) {
        this.kind = kind;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                repository.getRmEWalletList(callback);
                return;
            default:
                repository.getUniversityList(callback);
                return;
        }
    }

    @Override
    public void onSuccess() {
        run();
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
