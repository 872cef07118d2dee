package unnamed;

public final class ProtoWrapper3 extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Passes the message to GeneratedMessageLite.Builder and adds no state.
     */
    public ProtoWrapper3(com.google.protobuf.GeneratedMessageLite m0) {
        super(m0);
    }
}
