package unnamed;

/**
 * A deep-link target to open once the server status is known.
 */
public interface DeepLinkHandler {
    void navigate();
}
