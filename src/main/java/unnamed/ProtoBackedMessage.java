package unnamed;

public final class ProtoBackedMessage extends ProtoBase implements ProtoMessageOrBuilder {
    /**
     * Passes the proto straight to ProtoBase with no checks.
     */
    public ProtoBackedMessage(com.google.protobuf.m0 protoBackedProto) {
        super(protoBackedProto);
    }
}
