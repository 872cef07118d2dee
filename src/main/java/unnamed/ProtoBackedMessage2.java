package unnamed;

/**
 * Adds no behaviour of its own; the message goes straight to GeneratedMessageLite.Builder.
 */
public final class ProtoBackedMessage2 extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
    public ProtoBackedMessage2(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
