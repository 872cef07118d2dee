package unnamed;

/**
 * Marker interface that adds no members to MessageLiteOrBuilder.
 */
public interface ObserverHandle extends com.google.protobuf.MessageLiteOrBuilder {
}
