/*
 * Stores a repository, a callback and two untyped arguments, then on run sends one call chosen by
 * kind. Kinds 2 to 5 treat the repository as a YtlServiceRepository and kinds 20 to 24 as a
 * YosSimRegistrationRepository; any other kind falls to the referral code check. The casts happen
 * only in run, so a repository or argument of the wrong type for its kind shows up as a
 * ClassCastException when the retry fires, not when it is made.
 */
package unnamed;

import java.io.File;
import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData;
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData;

/**
 * The retry of a call relayed by ApiResponseCallback, run once the token or the session is renewed:
 * the kind is the relay's own, and the same call goes out again with the same two values and callback.
 */
public final class PendingRequest extends CallbackRetry {
    /**
     * Arguments are kept as Object so one class can retry calls of different signatures; run casts
     * them per kind, for example kind 24 takes a File and a SIMRegistrationData.
     */
    public final BaseRepository repository;
    public final Object first;
    public final Object second;
    public final int kind;

    public PendingRequest(ResultCallback callback, BaseRepository repository, Object first, Object second, int kind) {
        // callback is not declared here, so this sets the field held by CallbackRetry.
        this.callback = callback;
        this.repository = repository;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((YtlServiceRepository) repository).purchaseWithWallet((String) first, (PurchaseWithWalletContentData) second, callback);
                return;
            case 3:
                ((YtlServiceRepository) repository).payWithEwallet((String) first, (PaymentWithEwalletContentData) second, callback);
                return;
            case 4:
                ((YtlServiceRepository) repository).getReloadPlanNameList((String) first, (String) second, callback);
                return;
            case 5:
                ((YtlServiceRepository) repository).verifySecurityId((String) first, (String) second, callback);
                return;
            case 20:
                ((YosSimRegistrationRepository) repository).checkEVerifyStatus((String) first, (String) second, callback);
                return;
            case 21:
                ((YosSimRegistrationRepository) repository).eVerify((String) first, (String) second, callback);
                return;
            case 22:
                ((YosSimRegistrationRepository) repository).getMnpStatus((String) first, (String) second, callback);
                return;
            case 23:
                ((YosSimRegistrationRepository) repository).resubmitMnp((String) first, (Boolean) second, callback);
                return;
            case 24:
                ((YosSimRegistrationRepository) repository).uploadSupportingDocuments((File) first, (SIMRegistrationData) second, callback);
                return;
            // Every kind not listed above, 0 and 1 included, lands here and sends
            // verifyReferralCode with first as the SIMRegistrationData.
            default:
                ((YosSimRegistrationRepository) repository).verifyReferralCode((SIMRegistrationData) first, (String) second, callback);
                return;
        }
    }
}
