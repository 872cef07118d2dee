package unnamed;

/**
 * The retry of an IPP monthly instalment request (IppInstalmentCallback), run once the token or the
 * session is renewed: the same request goes out again with the same callback.
 */
public final class IppInstalmentRetry extends CallbackRetry {
    public final double amount;
    public final long accountId;
    public final SelfCareRepository context;

    public IppInstalmentRetry(double amount, long accountId, SelfCareRepository context, ResultCallback callback) {
        this.amount = amount;
        this.accountId = accountId;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        context.getIppMonthlyInstalment(accountId, amount, callback);
    }
}
