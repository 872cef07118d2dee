package unnamed;

/**
 * Marker type that adds no members to MessageLiteOrBuilder.
 */
public interface EventSource extends com.google.protobuf.MessageLiteOrBuilder {}
