package unnamed;

/**
 * Like ProtoAdapterA, it adds no behaviour beyond construction through ProtoBase.
 */
public final class ProtoAdapterB extends ProtoBase implements ProtoMessageOwner {
    public ProtoAdapterB(com.google.protobuf.m0 protoBuilder) {
        super(protoBuilder);
    }
}
