package unnamed;

/**
 * Marker interface that adds no members to the protobuf MessageLiteOrBuilder contract.
 */
public interface ExtendedCallback extends com.google.protobuf.MessageLiteOrBuilder {
}
