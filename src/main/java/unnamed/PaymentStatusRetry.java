package unnamed;

/**
 * Repeats a receiver payment lookup (0: payment status by order id, else: pending transaction
 * detail) with the same ids and callback once a new token has arrived.
 */
public final class PaymentStatusRetry implements Handler {
    public final int kind;
    public final ResultCallback callback;
    public final YtlServiceRepository repository;
    public final String receiverMsisdn;
    public final String requestId;

    public PaymentStatusRetry(int kind, ResultCallback callback, YtlServiceRepository repository, String receiverMsisdn, String requestId) {
        this.kind = kind;
        this.callback = callback;
        this.repository = repository;
        this.receiverMsisdn = receiverMsisdn;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                repository.getPaymentStatusByOrderId(receiverMsisdn, requestId, callback);
                return;
            default:
                repository.getPendingPaymentTransactionDetail(receiverMsisdn, requestId, callback);
                return;
        }
    }
}
