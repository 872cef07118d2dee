package unnamed;

/**
 * Like ProtoAdapterA, it adds no behaviour beyond construction through GeneratedMessageLite.Builder.
 */
public final class ProtoAdapterB extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
    public ProtoAdapterB(com.google.protobuf.GeneratedMessageLite protoBuilder) {
        super(protoBuilder);
    }
}
