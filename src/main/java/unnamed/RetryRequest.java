package unnamed;

import my.yes.myyes4g.repository.PaymentProcessRepository;

/**
 * Repeats a payment list request (0: credit-card issuing countries, else: FPX bank list) with the
 * same callback once a new token has arrived.
 */
public final class RetryRequest implements Handler {
    public final int kind;
    public final ResultCallback callback;
    public final PaymentProcessRepository repository;

    public RetryRequest(int kind, ResultCallback callback, PaymentProcessRepository repository) {
        this.kind = kind;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                repository.callGetCCIssuingCountryListAPI(callback);
                return;
            default:
                repository.callGetFPXBankListAPI(callback);
                return;
        }
    }
}
