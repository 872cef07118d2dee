package unnamed;

/**
 * A deep-link route that waits for the server status check (BaseActivity.checkServerStatus) and
 * is opened once the check lets the app go on.
 */
public interface DeepLinkHandler {
    void navigate();
}
