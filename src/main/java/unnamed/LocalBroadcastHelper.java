/*
 * Replays one of seven repository calls with the arguments the constructor captured. The
 * constructor stores the repository, three untyped arguments, the kind and the callback. run
 * switches on kind, casts the repository and each argument to what the chosen call takes, and
 * passes the same callback, so the repeated call's answer reaches the receiver of the first.
 */
package unnamed;

import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.BankDetailInfo;
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.CashOutPaymentInfo;

/**
 * The retry of a call relayed by my.yes.myyes4g.repository.ApiCallback3, run once the token is renewed:
 * kind names the call (11 to 15 on SelfCareRepository, 16 on AccountServiceRepository, 23 on
 * YosSimRegistrationRepository), sent again with the same three arguments, in the order the call takes them.
 */
public final class LocalBroadcastHelper extends CallbackRetry {
    public final BaseRepository repository;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    /**
     * The kind must agree with both the repository's class and the argument types, because run
     * casts them without checking; for kind 16, for example, second must be a CashOutPaymentInfo
     * and third a BankDetailInfo.
     */
    public LocalBroadcastHelper(ResultCallback callback, BaseRepository repository, Object first, Object second, Object third, int kind) {
        this.callback = callback;
        this.repository = repository;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                ((SelfCareRepository) repository).checkEligibilityForOneClickTransaction((String) first, (String) second, (String) third, callback);
                return;
            case 12:
                ((SelfCareRepository) repository).getIpayIppInstallmentList((String) first, (String) second, (String) third, callback);
                return;
            // Kind 13 is the one SelfCareRepository call whose first argument is a
            // SIMRegistrationData rather than a String.
            case 13:
                ((SelfCareRepository) repository).getMsisdnNumbersList((SIMRegistrationData) first, (String) second, (String) third, callback);
                return;
            case 14:
                ((SelfCareRepository) repository).getRoamingPreBookPass((String) first, (String) second, (String) third, callback);
                return;
            case 15:
                ((SelfCareRepository) repository).redeemVoucher((String) first, (String) second, (String) third, callback);
                return;
            case 16:
                ((AccountServiceRepository) repository).saveCashOutDetails((String) first, (CashOutPaymentInfo) second, (BankDetailInfo) third, callback);
                return;
            // Every kind other than 11 to 16 lands here, not only 23, so any other value calls
            // getMsisdnNumbers on a YosSimRegistrationRepository.
            default:
                ((YosSimRegistrationRepository) repository).getMsisdnNumbers((SIMRegistrationData) first, (String) second, (String) third, callback);
                return;
        }
    }
}
