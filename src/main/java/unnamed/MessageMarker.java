package unnamed;

/**
 * Marker interface extending {@link ProtoMessageOwner} without adding methods.
 */
public interface MessageMarker extends ProtoMessageOwner {}
