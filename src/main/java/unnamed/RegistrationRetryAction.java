package unnamed;

/**
 * Repeats a registration call (0: master data for address, else: app categories) with the same
 * callback once a new token has arrived.
 */
public final class RegistrationRetryAction implements Handler {
    public final int kind;
    public final ResultCallback callback;
    public final YosSimRegistrationRepository repository;

    public RegistrationRetryAction(int kind, ResultCallback callback, YosSimRegistrationRepository repository) {
        this.kind = kind;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                repository.getAllMasterDataForAddress(callback);
                return;
            default:
                repository.getAppCategory(callback);
                return;
        }
    }
}
