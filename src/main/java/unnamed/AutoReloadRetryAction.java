package unnamed;

/**
 * Repeats an auto-reload update with the same reload day, plan, amount, flag and callback once a
 * new token has arrived.
 */
public final class AutoReloadRetryAction implements Handler {
    public final long reloadDate;
    public final ResultCallback callback;
    public final AccountServiceRepository account;
    public final String planName;
    public final String amount;
    public final boolean enabled;

    public AutoReloadRetryAction(long reloadDate, ResultCallback callback, AccountServiceRepository account, String planName, String amount, boolean enabled) {
        this.reloadDate = reloadDate;
        this.callback = callback;
        this.account = account;
        this.planName = planName;
        this.amount = amount;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        account.updateAutoReloadStatus(enabled, reloadDate, planName, amount, callback);
    }
}
