package unnamed;

/**
 * The retry of a StatusApiCallback request (kind 0: order payment status, any other kind: port-in
 * number check), run once the token or the session is renewed: the same request, with the same
 * number, goes out again with the same callback.
 */
public final class StatusRetryAction extends CallbackRetry {
    public final int kind;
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
}
