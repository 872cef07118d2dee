package unnamed;

public final class ProtoWrapper extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Adds nothing to GeneratedMessageLite.Builder; it passes the message through and marks the type as MessageLiteOrBuilder.
     */
    public ProtoWrapper(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
