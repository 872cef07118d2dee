package unnamed;

/**
 * Declares no members. Implementers owe only what MessageLiteOrBuilder requires.
 */
public interface ExtendedMarker extends com.google.protobuf.MessageLiteOrBuilder {
}
