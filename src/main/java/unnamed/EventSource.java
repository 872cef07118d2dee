package unnamed;

/**
 * Marker type that adds no members to ProtoMessageOwner.
 */
public interface EventSource extends ProtoMessageOwner {}
