/*
 * Callbacks for start, stop and string message events.
 */
package unnamed;

public interface StatusCallback {
    void onStarted();

    void onStopped();

    void onMessage(String message);
}
