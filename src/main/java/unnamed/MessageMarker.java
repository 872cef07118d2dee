package unnamed;

/**
 * Marker interface extending {@link MessageLiteOrBuilder} without adding methods.
 */
public interface MessageMarker extends com.google.protobuf.MessageLiteOrBuilder {}
