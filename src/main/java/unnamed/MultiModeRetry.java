package unnamed;

/**
 * The retry of a five-String call relayed by ApiCallback2, run once the token is renewed: kind 2 the
 * pre-booked roaming pass date change, kind 3 the ID verification for a SIM replacement. The same
 * request goes out again with the same callback.
 */
public final class MultiModeRetry extends CallbackRetry {
    public final SelfCareRepository repository;
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final int kind;

    public MultiModeRetry(ResultCallback callback, SelfCareRepository repository, String first, String second, String third, String fourth, String fifth, int kind) {
        this.callback = callback;
        this.repository = repository;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            repository.changePreBookedRoamingPassDate(first, second, third, fourth, fifth, callback);
        } else {
            repository.verifySimReplacementId(first, second, third, fourth, fifth, callback);
        }
    }
}
