package unnamed;

/**
 * Adds nothing beyond ProtoBase; the message goes straight to its constructor.
 */
public final class ProtoWrapper2 extends ProtoBase implements ProtoMessageOwner {
    public ProtoWrapper2(com.google.protobuf.m0 msg) {
        super(msg);
    }
}
