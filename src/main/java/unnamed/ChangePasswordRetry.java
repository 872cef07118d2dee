package unnamed;

/**
 * The retry of a password change (ChangePasswordCallback), run once the token or the session is
 * renewed: the same change, with the same flag and passwords, goes out again.
 */
public final class ChangePasswordRetry extends CallbackRetry {
    public SelfCareRepository repository;
    public boolean retry;
    public String primaryId;
    public String secondaryId;

    @Override
    public void run() {
        repository.changePassword(retry, primaryId, secondaryId, callback);
    }
}
