package unnamed;

public final class ProtoMessageWrapper3 extends ProtoBase implements ProtoMessageOwner {
    /**
     * Passes the message straight to ProtoBase and adds no state.
     */
    public ProtoMessageWrapper3(com.google.protobuf.m0 message) {
        super(message);
    }
}
