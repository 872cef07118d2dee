package unnamed;

/**
 * Holds one ObservableValue, created with the holder and never replaced.
 */
public final class ListenerHolder extends HolderBase {
    public final ObservableValue value;

    public ListenerHolder() {
        this.value = new ObservableValue();
    }
}
