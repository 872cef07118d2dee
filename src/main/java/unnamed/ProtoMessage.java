package unnamed;

/**
 * Passes the protobuf default instance to GeneratedMessageLite.Builder and adds no behaviour of its own.
 */
public final class ProtoMessage extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
    public ProtoMessage(com.google.protobuf.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
