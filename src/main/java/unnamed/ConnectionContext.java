/*
 * Stores a repository, a request and a kind when built, and run later sends that request again
 * through the method that kind selects, passing the inherited callback field. Nothing is sent at
 * construction, and each call to run sends one request. The repository must be of the class the
 * kind expects and the request of that method's parameter type, or the casts throw
 * ClassCastException.
 */
package unnamed;

import my.yes.myyes4g.model.PlanUpgradeAndConversion;
import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.model.SookaPlan;
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO;
import my.yes.myyes4g.model.dto.AddonPurchaseDTO;
import my.yes.myyes4g.model.dto.BillPaymentDTO;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.webservices.request.ytlservice.updatebillinginfo.UpdateBillingInformationContentData;
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver;

/**
 * The retry of a call relayed by my.yes.myyes4g.repository.ApiCallback, run once the token is renewed:
 * kind names the call (0 to 12 on SelfCareRepository or AccountServiceRepository, 22 to 26 on
 * YtlServiceRepository), which goes out again with the same request and callback.
 */
public final class ConnectionContext extends CallbackRetry {
    /**
     * Held as the common base type; run casts it to SelfCareRepository, AccountServiceRepository
     * or YtlServiceRepository according to kind.
     */
    public final BaseRepository repository;
    /**
     * Typed Object because its type varies by kind: a String for kinds 1, 3, 7, 8, 10, 22, 24 and
     * the default, otherwise a DTO or model.
     */
    public final Object request;
    public final int kind;

    public ConnectionContext(ResultCallback callback, BaseRepository repository, Object request, int kind) {
        this.callback = callback;
        this.repository = repository;
        this.request = request;
        this.kind = kind;
    }

    /**
     * run takes no arguments, so everything the resend needs must be captured at construction.
     */
    @Override
    public void run() {
        // Each case returns right after its call, so exactly one request is sent per run.
        switch (kind) {
            case 0:
                ((SelfCareRepository) repository).getPlanUpgradeStatus((PlanUpgradeAndConversion) request, callback);
                return;
            case 1:
                ((SelfCareRepository) repository).getPrepaidStatement((String) request, callback);
                return;
            case 2:
                ((SelfCareRepository) repository).makeBillPaymentWithRewardsBalance((BillPaymentDTO) request, callback);
                return;
            case 3:
                ((SelfCareRepository) repository).requestPasswordReset((String) request, callback);
                return;
            case 4:
                ((SelfCareRepository) repository).purchaseAddonWithYesCredit((AddonPurchaseDTO) request, callback);
                return;
            case 5:
                ((SelfCareRepository) repository).chargeAddonToBill((AddonPurchaseDTO) request, callback);
                return;
            case 6:
                ((SelfCareRepository) repository).purchaseSookaAddon((SookaPlan) request, callback);
                return;
            case 7:
                ((AccountServiceRepository) repository).saveAjakCustomReferralCode((String) request, callback);
                return;
            case 8:
                ((AccountServiceRepository) repository).sendEmailForESim((String) request, callback);
                return;
            case 9:
                ((SelfCareRepository) repository).updateBillingInfo((UpdateBillingInformationContentData) request, callback);
                return;
            case 10:
                ((SelfCareRepository) repository).updateCustomerTinDetails((String) request, callback);
                return;
            case 11:
                ((SelfCareRepository) repository).validateUserEligibility((PlanUpgradeAndConversion) request, callback);
                return;
            // Kinds 0 and 11 both take a PlanUpgradeAndConversion but call different methods, so
            // the kind alone decides which call goes out.
            case 12:
                ((SelfCareRepository) repository).verifyExistingUserSim((SIMRegistrationData) request, callback);
                return;
            case 22:
                ((YtlServiceRepository) repository).checkAlreadyPurchasedReload((String) request, callback);
                return;
            case 23:
                ((YtlServiceRepository) repository).getAddOnsListDetails((ResponseVerifyYesIdOfReceiver) request, callback);
                return;
            case 24:
                ((YtlServiceRepository) repository).getBillPaymentDetails((String) request, callback);
                return;
            case 25:
                ((YtlServiceRepository) repository).getPriceDetailsWithEligibleCheck((AddonPriceDetailDTO) request, callback);
                return;
            // The default serves kind 26 and every unmatched value, such as 13 to 21 or a negative
            // kind, each becoming a verifyYesId call with the request cast to String.
            default:
                ((YtlServiceRepository) repository).verifyYesId((String) request, callback);
                return;
        }
    }
}
