package unnamed;

public final class ProtoWrapper3 extends ProtoBase implements ProtoMessageOwner {

    /**
     * Passes the message to ProtoBase and adds no state.
     */
    public ProtoWrapper3(com.google.protobuf.m0 m0) {
        super(m0);
    }
}
