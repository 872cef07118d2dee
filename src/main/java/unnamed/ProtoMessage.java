package unnamed;

/**
 * Passes the protobuf default instance to ProtoBase and adds no behaviour of its own.
 */
public final class ProtoMessage extends ProtoBase implements ProtoMessageOwner {
    public ProtoMessage(com.google.protobuf.m0 defaultInstance) {
        super(defaultInstance);
    }
}
