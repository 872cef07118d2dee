package unnamed;

import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.repository.BaseRepository;

/**
 * The retry of a request relayed by RegistrationCallback, run once the token or the session is renewed:
 * kind 5 reserves the number again (SelfCareRepository), kind 11 reserves the selected number again
 * and kind 12 validates the customer and billing address again (YosSimRegistrationRepository), each with
 * the same values and callback.
 */
public final class wrapper extends CallbackRetry {
    public final int kind;
    public final String number;
    public final SIMRegistrationData registrationData;
    public final BaseRepository repository;
    public final boolean flag;

    public wrapper(int kind, ResultCallback callback, String number, BaseRepository repository, boolean flag) {
        this.kind = kind;
        this.callback = callback;
        this.number = number;
        this.registrationData = null;
        this.repository = repository;
        this.flag = flag;
    }

    public wrapper(int kind, ResultCallback callback, BaseRepository repository, SIMRegistrationData registrationData, boolean flag) {
        this.kind = kind;
        this.callback = callback;
        this.number = null;
        this.registrationData = registrationData;
        this.repository = repository;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((SelfCareRepository) repository).reserveMsisdn(flag, number, callback);
                return;
            case 11:
                ((YosSimRegistrationRepository) repository).reserveSelectedMsisdn(flag, number, callback);
                return;
            default:
                ((YosSimRegistrationRepository) repository).validateCustomerAndBillingAddress(registrationData, flag, callback);
                return;
        }
    }
}
