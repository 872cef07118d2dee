package unnamed;

/**
 * Marker interface that adds no members to ProtoMessageOwner.
 */
public interface ObserverHandle extends ProtoMessageOwner {
}
