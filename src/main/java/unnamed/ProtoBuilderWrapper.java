package unnamed;

/**
 * Adds nothing beyond passing the builder to the superclass constructor.
 */
public final class ProtoBuilderWrapper extends com.google.protobuf.k0 {
    public ProtoBuilderWrapper(com.google.protobuf.m0 builderForValue) {
        super(builderForValue);
    }
}
