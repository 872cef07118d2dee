/*
 * Resends one failed repository call. The constructor stores which call to make (kind), the
 * repository, the request and the callback field inherited from CallbackRetry; run later picks the
 * call by kind and issues it again. The repository and request are held as plain Objects and cast
 * in run, so a pair that does not match the kind throws ClassCastException only when run executes.
 * The answer reaches the same callback the first attempt used.
 */
package unnamed;

import kotlin.Unit;

import my.yes.myyes4g.model.CreateOrderForSimReplacement;
import my.yes.myyes4g.model.MnpSwitchToYes;
import my.yes.myyes4g.model.PlanUpgradeAndConversion;
import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData;
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData;

/**
 * The retry of a call relayed by my.yes.myyes4g.repository.ApiCallback, run once the token is renewed:
 * kind names the call (15, the OTP request on LoginRepository, 20 to 29 on SelfCareRepository), which goes out again
 * with the same request and callback.
 */
public final class KeyBuilder extends CallbackRetry {
    /**
     * Kinds 15 and 20 to 28 each have their own branch; any other value, 29 included, takes the
     * default branch.
     */
    public final int kind;
    /**
     * Cast to LoginRepository for kind 15 and to SelfCareRepository for every other kind.
     */
    public final BaseRepository repository;
    public final Object request;
    public final boolean flag;

    /**
     * callback is the field declared in CallbackRetry; it is assigned here, not passed to a super
     * constructor.
     */
    public KeyBuilder(int kind, ResultCallback callback, BaseRepository repository, Object request, boolean flag) {
        this.kind = kind;
        this.callback = callback;
        this.repository = repository;
        this.request = request;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            // The OTP call takes three Kotlin functions instead of a ResultCallback, so each
            // lambda forwards to the matching callback method and returns Unit.INSTANCE, the value
            // a Kotlin Unit function must return when it is written in Java.
            case 15:
                ((LoginRepository) repository).callDoGenerateOTPAPI((String) request,
                        response -> { callback.success(response); return Unit.INSTANCE; },
                        errorBody -> { callback.onError(errorBody); return Unit.INSTANCE; },
                        th -> { callback.onFailure(th); return Unit.INSTANCE; });
                return;
            case 20:
                ((SelfCareRepository) repository).activateSim((SIMRegistrationData) request, callback);
                return;
            case 21:
                ((SelfCareRepository) repository).submitSimRegistrationOrder((SIMRegistrationData) request, callback);
                return;
            case 22:
                ((SelfCareRepository) repository).submitSimReplacementOrder((CreateOrderForSimReplacement) request, callback);
                return;
            case 23:
                ((SelfCareRepository) repository).purchaseWithWallet((PurchaseWithWalletContentData) request, callback);
                return;
            case 24:
                ((SelfCareRepository) repository).createPlanConversion((PlanUpgradeAndConversion) request, callback);
                return;
            case 25:
                ((SelfCareRepository) repository).submitSupplementaryPlanOrder((SupplementaryPlanRegistrationDetails) request, callback);
                return;
            case 26:
                ((SelfCareRepository) repository).payWithEwallet((PaymentWithEwalletContentData) request, callback);
                return;
            case 27:
                ((SelfCareRepository) repository).processMnpNumber((MnpSwitchToYes) request, callback);
                return;
            case 28:
                ((SelfCareRepository) repository).getIlmuSsoDetails((String) request, callback);
                return;
            default:
                ((SelfCareRepository) repository).getKopiPlanNameList((SIMRegistrationData) request, callback);
                return;
        }
    }
}
