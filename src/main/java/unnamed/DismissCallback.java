/*
 * Callback pair for a dismissible message: one call reports that it was cleared, the other passes
 * text to show.
 */
package unnamed;

public interface DismissCallback {
    void notifyCleared();

    void showMessage(String message);
}
