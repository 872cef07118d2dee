package unnamed;

public final class ProtoMessageWrapper2 extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Adds no behaviour. It passes the message to GeneratedMessageLite.Builder and marks the type as a
     * MessageLiteOrBuilder.
     */
    public ProtoMessageWrapper2(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
