package unnamed;

/**
 * Repeats an auto-billing update with the same flag and callback once a new token has arrived.
 */
public final class BillingRetryAction implements Handler {
    public final ResultCallback callback;
    public final AccountServiceRepository account;
    public final boolean enabled;

    public BillingRetryAction(ResultCallback callback, AccountServiceRepository account, boolean enabled) {
        this.callback = callback;
        this.account = account;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        account.updateAutoBillingStatus(enabled, callback);
    }
}
