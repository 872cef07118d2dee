package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/**
 * The retry of a recontract eligibility check (ApiCallback2), run once the token is renewed: the same
 * check goes out again with the same callback.
 */
public final class RecontractEligibilityRetry implements Handler {
    public final ResultCallback callback;
    public final YtlServiceRepository2 repository;
    public final String msisdn;
    public final String targetPlanCode;
    public final Boolean bundle;
    public final Boolean broadband;
    public final String accountType;

    public RecontractEligibilityRetry(ResultCallback callback, YtlServiceRepository2 repository, String msisdn, String targetPlanCode, Boolean bundle, Boolean broadband, String accountType) {
        this.callback = callback;
        this.repository = repository;
        this.msisdn = msisdn;
        this.targetPlanCode = targetPlanCode;
        this.bundle = bundle;
        this.broadband = broadband;
        this.accountType = accountType;
    }

    @Override
    public void run() {
        repository.y(msisdn, targetPlanCode, bundle, broadband, accountType, callback);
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
