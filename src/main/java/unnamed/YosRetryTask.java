package unnamed;

/**
 * The retry of a YOS call relayed by CashOutOtpCallbackAdapter (kind 1: RM e-wallet list, kind 2:
 * university list), run once the token is renewed: it sends the same call again with the same callback.
 */
public final class YosRetryTask extends CallbackRetry {
    public final int kind;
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
}
