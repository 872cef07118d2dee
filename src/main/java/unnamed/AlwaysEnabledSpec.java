/*
 * ObserverBase variant whose shouldBeActive always returns true, passing data and observer
 * straight to the base.
 */
package unnamed;

public final class AlwaysEnabledSpec extends ObserverBase {
    @Override
    public final boolean shouldBeActive() {
        return true;
    }

    public AlwaysEnabledSpec(ObservedData data, DataObserver observer) {
        super(data, observer);
    }
}
