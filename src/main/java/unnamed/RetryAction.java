/*
 * Keeps what is needed to send one repository request again. The constructor used picks one of two
 * tables, reference-taking calls or callback-only calls, and run() looks up kind in that table.
 * The callback given at construction is passed on unchanged, so the retried call reports to the
 * same listener as the first attempt.
 */
package unnamed;

import my.yes.myyes4g.repository.BaseRepository;

/**
 * The retry of a call relayed by RepositoryCallback (built without a reference) or by
 * ApiResponseCallback3 (built with the reference the call was sent with), run once the token or the
 * session is renewed: the kind is the relay's own, and the same call goes out again with the same
 * callback.
 */
public final class RetryAction extends CallbackRetry {
    /**
     * Selects the call inside whichever table withReference picks: 0 to 6 each name one call, and
     * every other value, negatives included, falls to the last case.
     */
    public final int kind;
    public final BaseRepository repository;
    public final String referenceId;
    /**
     * Fixed by the constructor: true only for the four-argument form, even if the reference passed
     * in is null.
     */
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
        // The same kind means different calls in the two tables: kind 3 with a reference runs
        // getPaymentStatus(referenceId, callback), and without one it runs
        // getBillPaymentDetails(callback).
        if (withReference) {
            switch (kind) {
                case 0:
                    ((SelfCareRepository) repository).getActiveRoamingAddOn(referenceId, callback);
                    return;
                // Kinds 1 and 2 here cast to AccountServiceRepository and the rest to
                // SelfCareRepository, so a repository of the other class throws ClassCastException
                // when run() is called.
                case 1:
                    ((AccountServiceRepository) repository).updatePreferredLanguage(referenceId, callback);
                    return;
                case 2:
                    ((AccountServiceRepository) repository).getDashboardDetails(referenceId, callback);
                    return;
                case 3:
                    ((SelfCareRepository) repository).getPaymentStatus(referenceId, callback);
                    return;
                case 4:
                    ((SelfCareRepository) repository).getRoamingPreBookPasses(referenceId, callback);
                    return;
                case 5:
                    ((SelfCareRepository) repository).getRecurringPaymentChannel(referenceId, callback);
                    return;
                case 6:
                    ((SelfCareRepository) repository).getSavedCreditCard(referenceId, callback);
                    return;
                default:
                    ((SelfCareRepository) repository).verifyPortInNumber(referenceId, callback);
                    return;
            }
        }
        // Reached only for the three-argument form; in this table kinds 2 and 3 need an
        // AccountServiceRepository.
        switch (kind) {
            case 0:
                ((SelfCareRepository) repository).getBillingInfo(callback);
                return;
            case 1:
                ((SelfCareRepository) repository).checkAlreadyPurchasedReload(callback);
                return;
            case 2:
                ((AccountServiceRepository) repository).getAjakReferralCode(callback);
                return;
            case 3:
                ((AccountServiceRepository) repository).getBillPaymentDetails(callback);
                return;
            case 4:
                ((SelfCareRepository) repository).getAllMasterData(callback);
                return;
            case 5:
                ((SelfCareRepository) repository).getReloadPlanNameList(callback);
                return;
            case 6:
                ((SelfCareRepository) repository).getRoamingDetails(callback);
                return;
            default:
                ((SelfCareRepository) repository).validateSimSerialNoForRoaming(callback);
                return;
        }
    }
}
