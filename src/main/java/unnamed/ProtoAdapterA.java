package unnamed;

/**
 * Adds no behaviour of its own; construction is delegated entirely to ProtoBase.
 */
public final class ProtoAdapterA extends ProtoBase implements ProtoMessageOwner {
    public ProtoAdapterA(com.google.protobuf.m0 protoBuilder) {
        super(protoBuilder);
    }
}
