package unnamed;

/**
 * Marker type that adds no members to MessageLiteOrBuilder.
 */
public interface ObservableSignal extends com.google.protobuf.MessageLiteOrBuilder {
}
