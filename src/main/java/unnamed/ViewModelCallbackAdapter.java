/*
 * Replays one repository call with the callback it first had, chosen by kind when run() is called.
 * The repository arrives as a plain Object and is cast per kind, so the creator must pair each
 * kind with the right repository type.
 */
package unnamed;

/**
 * The retry of a call relayed by CashOutOtpCallbackAdapter (kinds 19 to 29), run once the token is
 * renewed: it sends the same call again with the same callback.
 */
public final class ViewModelCallbackAdapter extends CallbackRetry {
    public final int kind;
    /**
     * An AccountServiceRepository for kinds 21 to 25 and a SelfCareRepository for every other
     * kind; a mismatched type fails with ClassCastException inside run().
     */
    public final Object repository;

    public ViewModelCallbackAdapter(int kind, ResultCallback callback, Object repository) {
        this.kind = kind;
        // callback is inherited from CallbackRetry; passing it on unchanged lets the repeated call
        // answer the same receiver as the first attempt.
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19:
                ((SelfCareRepository) repository).checkVoucherRedemptionEligibility(callback);
                return;
            case 20:
                ((SelfCareRepository) repository).generateCashOutOtp(callback);
                return;
            case 21:
                ((AccountServiceRepository) repository).getAutoReloadStatus(callback);
                return;
            case 22:
                ((AccountServiceRepository) repository).getAutoRenewalStatus(callback);
                return;
            case 23:
                ((AccountServiceRepository) repository).getCallForwardDetails(callback);
                return;
            case 24:
                ((AccountServiceRepository) repository).getCashOutBankList(callback);
                return;
            case 25:
                ((AccountServiceRepository) repository).getGeneratedBills(callback);
                return;
            case 26:
                ((SelfCareRepository) repository).getCashOutInfoWithRewardsBalance(callback);
                return;
            case 27:
                ((SelfCareRepository) repository).getReferralDetails(callback);
                return;
            case 28:
                ((SelfCareRepository) repository).getRewardsHistory(callback);
                return;
            // Any kind outside 19 to 28, not only 29, lands here and asks for the rewards redeem
            // history.
            default:
                ((SelfCareRepository) repository).getRewardsRedeemHistory(callback);
                return;
        }
    }
}
