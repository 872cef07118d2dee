package unnamed;

/**
 * Marker type that adds no members to ProtoMessageOwner.
 */
public interface ObservableSignal extends ProtoMessageOwner {
}
