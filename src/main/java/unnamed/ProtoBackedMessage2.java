package unnamed;

/**
 * Adds no behaviour of its own; the message goes straight to ProtoBase.
 */
public final class ProtoBackedMessage2 extends ProtoBase implements ProtoMessageOwner {
    public ProtoBackedMessage2(com.google.protobuf.m0 message) {
        super(message);
    }
}
