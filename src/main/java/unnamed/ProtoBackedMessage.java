package unnamed;

public final class ProtoBackedMessage extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Passes the proto straight to GeneratedMessageLite.Builder with no checks.
     */
    public ProtoBackedMessage(com.google.protobuf.GeneratedMessageLite protoBackedProto) {
        super(protoBackedProto);
    }
}
