package unnamed;

public final class ProtoMessageWrapper extends ProtoBase implements ProtoMessageOrBuilder {

    /**
     * Hands the message to ProtoBase and adds no state of its own.
     */
    public ProtoMessageWrapper(com.google.protobuf.m0 message) {
        super(message);
    }
}
