/*
 * Binds one of five repository requests to its two string arguments and a ResultCallback, and
 * serves as the Handler for that request. run picks the request by kind and passes the listener
 * straight to the repository. The Handler callbacks relay finish, next, failure and no-connection
 * outcomes to that same listener. Every callback branch does the same thing whatever kind is, so
 * kind only changes behaviour in run.
 */
package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

public final class TaskCallbackHolder implements Handler {
    /**
     * Selects the request in run: 0 checks an already purchased add-on, 1 gets MNP status, 2 gets
     * payment transaction details and 3 adds an add-on without payment. Any other value, negatives
     * included, purchases a reload with rewards.
     */
    public final int kind;
    public final ResultCallback listener;
    public final SelfCareRepository presenter;
    /**
     * key and value are passed as the first and second arguments, in that order, to whichever
     * repository method run selects.
     */
    public final String key;
    public final String value;

    public TaskCallbackHolder(int kind, ResultCallback listener, SelfCareRepository presenter, String key, String value) {
        this.kind = kind;
        this.listener = listener;
        this.presenter = presenter;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        ResultCallback listener = this.listener;
        String key = this.key;
        String value = this.value;
        SelfCareRepository presenter = this.presenter;
        switch (kind) {
            case 0:
                // The repository receives the listener itself, not this holder.
                presenter.checkAlreadyPurchasedAddOn(key, value, listener);
                return;
            case 1:
                presenter.getMnpStatus(key, value, listener);
                return;
            case 2:
                presenter.getPaymentTransactionDetails(key, value, listener);
                return;
            case 3:
                presenter.addAddonWithoutPayment(key, value, listener);
                return;
            default:
                presenter.purchaseReloadWithRewards(key, value, listener);
                return;
        }
    }

    @Override
    public final void onFinish() {
        switch (kind) {
            case 0:
                listener.onFinish();
                return;
            case 1:
                listener.onFinish();
                return;
            case 2:
                listener.onFinish();
                return;
            case 3:
                listener.onFinish();
                return;
            default:
                listener.onFinish();
                return;
        }
    }

    @Override
    public final void onNext(ErrorInfo errorInfo) {
        switch (kind) {
            case 0:
                listener.onNext(errorInfo);
                return;
            case 1:
                listener.onNext(errorInfo);
                return;
            case 2:
                listener.onNext(errorInfo);
                return;
            case 3:
                listener.onNext(errorInfo);
                return;
            default:
                listener.onNext(errorInfo);
                return;
        }
    }

    @Override
    public final void onError(Throwable error) {
        switch (kind) {
            case 0:
                listener.onFailure(error);
                return;
            case 1:
                listener.onFailure(error);
                return;
            case 2:
                listener.onFailure(error);
                return;
            case 3:
                listener.onFailure(error);
                return;
            default:
                listener.onFailure(error);
                return;
        }
    }

    @Override
    public final void onUnavailable() {
        ResultCallback listener = this.listener;
        switch (kind) {
            case 0:
                // Builds an error body with code "-1" and the localised no-internet string. The
                // application instance must already be set, or this throws NullPointerException.
                listener.onError(new ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.no_internet_message)));
                return;
            case 1:
                listener.onError(new ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.no_internet_message)));
                return;
            case 2:
                listener.onError(new ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.no_internet_message)));
                return;
            case 3:
                listener.onError(new ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.no_internet_message)));
                return;
            default:
                listener.onError(new ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.no_internet_message)));
                return;
        }
    }
}
