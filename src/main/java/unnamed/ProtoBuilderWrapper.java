/*
 * Concrete GeneratedMessageLite builder that hands the given message to the base constructor
 * unchanged.
 */
package unnamed;

public final class ProtoBuilderWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
    public ProtoBuilderWrapper(com.google.protobuf.GeneratedMessageLite builderForValue) {
        super(builderForValue);
    }
}
