package unnamed;

/**
 * Adds nothing beyond GeneratedMessageLite.Builder; the message goes straight to its constructor.
 */
public final class ProtoWrapper2 extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
    public ProtoWrapper2(com.google.protobuf.GeneratedMessageLite msg) {
        super(msg);
    }
}
