package unnamed;

public final class ProtoMessageWrapper3 extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Passes the message straight to GeneratedMessageLite.Builder and adds no state.
     */
    public ProtoMessageWrapper3(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
