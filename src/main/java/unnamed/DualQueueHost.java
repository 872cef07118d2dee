package unnamed;

/**
 * Holds two independent ObservableValue instances, both created with the host.
 */
public final class DualQueueHost extends HolderBase {
    public final ObservableValue primary = new ObservableValue();
    public final ObservableValue secondary = new ObservableValue();
}
