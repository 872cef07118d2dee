package unnamed;

/**
 * The retry of a roaming status change (RoamingStatusCallback), run once the token or the session is
 * renewed: the same change goes out again with the same callback.
 */
public final class RoamingStatusRetry extends CallbackRetry {
    public final double limit;
    public final SelfCareRepository presenter;
    public final boolean roamingEnabled;
    public final boolean dataEnabled;

    public RoamingStatusRetry(double limit, ResultCallback callback, SelfCareRepository presenter, boolean roamingEnabled, boolean dataEnabled) {
        this.limit = limit;
        this.callback = callback;
        this.presenter = presenter;
        this.roamingEnabled = roamingEnabled;
        this.dataEnabled = dataEnabled;
    }

    @Override
    public void run() {
        presenter.activateRoaming(limit, roamingEnabled, dataEnabled, callback);
    }
}
