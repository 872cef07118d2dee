package unnamed;

import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.model.SookaPlan;

/**
 * The retry of a YOS call relayed by ResponseCallback2 (kind 17: Sooka order with payment, 18: Kopi plan
 * names, 19: products by plan type, 20: YES account details by SIM number, 21: Kopi customer and billing
 * address check, 22: supporting-document check), run once the token is renewed: it sends the same call
 * again, with the same payload, to the same callback.
 */
public final class YosRequestRetryTask extends CallbackRetry {
    public final YosSimRegistrationRepository repository;
    public final Object payload;
    public final int kind;

    public YosRequestRetryTask(ResultCallback callback, YosSimRegistrationRepository repository, Object payload, int kind) {
        this.callback = callback;
        this.repository = repository;
        this.payload = payload;
        this.kind = kind;
    }

    public YosRequestRetryTask(ResultCallback callback, YosSimRegistrationRepository repository, String simNumber) {
        this(callback, repository, simNumber, 20);
    }

    @Override
    public void run() {
        switch (kind) {
            case 17:
                repository.createSookaOrderWithPayment((SookaPlan) payload, callback);
                return;
            case 18:
                repository.getKopiPlanNameList((SIMRegistrationData) payload, callback);
                return;
            case 19:
                repository.getProductsByPlanType((SIMRegistrationData) payload, callback);
                return;
            case 20:
                repository.getYesAccountDetails((String) payload, callback);
                return;
            case 21:
                repository.validateCustomerAndBillingAddressForKopi((SIMRegistrationData) payload, callback);
                return;
            default:
                repository.validateSupportingDocRequired((SIMRegistrationData) payload, callback);
                return;
        }
    }
}
