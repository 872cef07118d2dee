package unnamed;

import my.yes.myyes4g.repository.BaseRepository;

/**
 * The retry of a go-with-YES-number request (GoWithYesNumberCallback; kind 4: SelfCareRepository,
 * kind 5: YosSimRegistrationRepository), run once the token or the session is renewed: the same
 * request, with the same six values, goes out again with the same callback.
 */
public final class GoWithYesNumberRetry extends CallbackRetry {
    public final int kind;
    public final String oldMsisdn;
    public final String newMsisdn;
    public final String referenceId;
    public final String numberPortId;
    public final String simSerialNumber;
    public final String otp;
    public final BaseRepository repository;

    public GoWithYesNumberRetry(int kind, ResultCallback callback, String oldMsisdn, String newMsisdn, String referenceId,
            String numberPortId, String simSerialNumber, String otp, BaseRepository repository) {
        this.kind = kind;
        this.callback = callback;
        this.oldMsisdn = oldMsisdn;
        this.newMsisdn = newMsisdn;
        this.referenceId = referenceId;
        this.numberPortId = numberPortId;
        this.simSerialNumber = simSerialNumber;
        this.otp = otp;
        this.repository = repository;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((SelfCareRepository) repository).goWithYesNumber(oldMsisdn, newMsisdn, referenceId, numberPortId, simSerialNumber, otp, callback);
        } else {
            ((YosSimRegistrationRepository) repository).goWithYesNumber(oldMsisdn, newMsisdn, referenceId, numberPortId, simSerialNumber, otp, callback);
        }
    }
}
