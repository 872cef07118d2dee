package unnamed;

import my.yes.myyes4g.repository.BaseRepository;

/**
 * The retry of a call relayed by RepositoryCallback (built without a reference) or by
 * ApiResponseCallback3 (built with the reference the call was sent with), run once the token or the
 * session is renewed: the kind is the relay's own, and the same call goes out again with the same
 * callback.
 */
public final class RetryAction extends CallbackRetry {
    public final int kind;
    public final BaseRepository repository;
    public final String referenceId;
    public final boolean withReference;

    public RetryAction(int kind, ResultCallback callback, BaseRepository repository) {
        this.kind = kind;
        this.callback = callback;
        this.repository = repository;
        this.referenceId = null;
        this.withReference = false;
    }

    public RetryAction(int kind, ResultCallback callback, BaseRepository repository, String referenceId) {
        this.kind = kind;
        this.callback = callback;
        this.repository = repository;
        this.referenceId = referenceId;
        this.withReference = true;
    }

    @Override
    public void run() {
        if (withReference) {
            switch (kind) {
                case 0:
                    ((YtlServiceRepository2) repository).getActiveRoamingAddOn(referenceId, callback);
                    return;
                case 1:
                    ((AccountServiceRepository) repository).updatePreferredLanguage(referenceId, callback);
                    return;
                case 2:
                    ((AccountServiceRepository) repository).getDashboardDetails(referenceId, callback);
                    return;
                case 3:
                    ((YtlServiceRepository2) repository).getPaymentStatus(referenceId, callback);
                    return;
                case 4:
                    ((YtlServiceRepository2) repository).getRoamingPreBookPasses(referenceId, callback);
                    return;
                case 5:
                    ((YtlServiceRepository2) repository).getRecurringPaymentChannel(referenceId, callback);
                    return;
                case 6:
                    ((YtlServiceRepository2) repository).getSavedCreditCard(referenceId, callback);
                    return;
                default:
                    ((YtlServiceRepository2) repository).verifyPortInNumber(referenceId, callback);
                    return;
            }
        }
        switch (kind) {
            case 0:
                ((YtlServiceRepository2) repository).getBillingInfo(callback);
                return;
            case 1:
                ((YtlServiceRepository2) repository).checkAlreadyPurchasedReload(callback);
                return;
            case 2:
                ((AccountServiceRepository) repository).getAjakReferralCode(callback);
                return;
            case 3:
                ((AccountServiceRepository) repository).getBillPaymentDetails(callback);
                return;
            case 4:
                ((YtlServiceRepository2) repository).getAllMasterData(callback);
                return;
            case 5:
                ((YtlServiceRepository2) repository).getReloadPlanNameList(callback);
                return;
            case 6:
                ((YtlServiceRepository2) repository).getRoamingDetails(callback);
                return;
            default:
                ((YtlServiceRepository2) repository).validateSimSerialNoForRoaming(callback);
                return;
        }
    }
}
