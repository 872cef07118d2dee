package unnamed;

/**
 * The retry of a recontract eligibility check (ApiCallback2), run once the token is renewed: the same
 * check goes out again with the same callback.
 */
public final class RecontractEligibilityRetry extends CallbackRetry {
    public final SelfCareRepository repository;
    public final String msisdn;
    public final String targetPlanCode;
    public final Boolean bundle;
    public final Boolean broadband;
    public final String accountType;

    public RecontractEligibilityRetry(ResultCallback callback, SelfCareRepository repository, String msisdn, String targetPlanCode, Boolean bundle, Boolean broadband, String accountType) {
        this.callback = callback;
        this.repository = repository;
        this.msisdn = msisdn;
        this.targetPlanCode = targetPlanCode;
        this.bundle = bundle;
        this.broadband = broadband;
        this.accountType = accountType;
    }

    @Override
    public void run() {
        repository.checkRecontractEligibility(msisdn, targetPlanCode, bundle, broadband, accountType, callback);
    }
}
