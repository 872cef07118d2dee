package unnamed;

import my.yes.myyes4g.model.SIMRegistrationData;

/**
 * Repeats a SIM registration call with the same data and callback once a new token has arrived
 * (0 activate SIM, 1 eSIM order with payment, 2 create order, 3 order with payment, 4 customer
 * validation, otherwise verify SIM).
 */
public final class SimRetryOperation implements Handler {
    public final int kind;
    public final ResultCallback callback;
    public final YosSimRegistrationRepository repository;
    public final SIMRegistrationData registrationData;

    public SimRetryOperation(int kind, ResultCallback callback, YosSimRegistrationRepository repository, SIMRegistrationData registrationData) {
        this.kind = kind;
        this.callback = callback;
        this.repository = repository;
        this.registrationData = registrationData;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                repository.activateSim(registrationData, callback);
                return;
            case 1:
                repository.createEsimOrderWithPayment(registrationData, callback);
                return;
            case 2:
                repository.createOrder(registrationData, callback);
                return;
            case 3:
                repository.createOrderWithPayment(registrationData, callback);
                return;
            case 4:
                repository.doCustomerValidation(registrationData, callback);
                return;
            default:
                repository.verifySim(registrationData, callback);
                return;
        }
    }
}
