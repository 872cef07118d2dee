package unnamed;

public final class ProtoMessageWrapper2 extends ProtoBase implements ProtoMessageOwner {
    /**
     * Adds no behaviour. It passes the message to ProtoBase and marks the type as a
     * ProtoMessageOwner.
     */
    public ProtoMessageWrapper2(com.google.protobuf.m0 message) {
        super(message);
    }
}
