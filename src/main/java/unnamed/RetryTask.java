package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/**
 * The relays use this name two ways.
 * Built (flag, owner, task, kind), it is the callback of a token refresh (BaseRepository.requestTokenAlt):
 * the new token repeats the call through task.run(), a failed refresh reaches task.onUnavailable().
 * Built (kind, callback, repository), it is such a task for the SelfCareRepository calls relayed by
 * CashOutOtpCallbackAdapter (kinds 0 to 4): run() sends the call again with the same callback.
 */
public final class RetryTask extends CallbackRetry implements ResultCallback {
    public final boolean flag;
    public final Object owner;
    public final Handler task;
    public final int kind;

    public RetryTask(boolean flag, Object owner, Handler task, int kind) {
        this.flag = flag;
        this.owner = owner;
        this.task = task;
        this.kind = kind;
        this.callback = null;
    }

    public RetryTask(int kind, ResultCallback callback, SelfCareRepository repository) {
        this.flag = false;
        this.owner = repository;
        this.task = null;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void success(Object obj) {
        task.run();
    }

    @Override
    public void onFailureBody(ResponseErrorBody errorBody) {
        task.onUnavailable();
    }

    @Override
    public void run() {
        SelfCareRepository repository = (SelfCareRepository) owner;
        switch (kind) {
            case 0:
                repository.getEwalletList(callback);
                return;
            case 1:
                repository.verifySecurityId(callback);
                return;
            case 2:
                repository.getSupplementaryPlanList(callback);
                return;
            case 3:
                repository.requestPukCode(callback);
                return;
            default:
                repository.purchaseHistoryOfTransaction(callback);
                return;
        }
    }

    @Override
    public void onFailure(Throwable th) {
        callback.onFailure(th);
    }

    @Override
    public void onNext(ErrorInfo errorInfo) {
        callback.onNext(errorInfo);
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }
}
