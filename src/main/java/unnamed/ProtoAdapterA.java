package unnamed;

/**
 * Adds no behaviour of its own; construction is delegated entirely to GeneratedMessageLite.Builder.
 */
public final class ProtoAdapterA extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
    public ProtoAdapterA(com.google.protobuf.GeneratedMessageLite protoBuilder) {
        super(protoBuilder);
    }
}
