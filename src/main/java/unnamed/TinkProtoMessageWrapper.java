/*
 * Passes the given default instance to ProtoMessageBase; clone returns copy(), and
 * getDefaultInstanceForType returns the stored defaultInstance.
 */
package unnamed;

public final class TinkProtoMessageWrapper extends ProtoMessageBase implements ProtoMessageOrBuilder {
    public TinkProtoMessageWrapper(com.google.crypto.tink.shaded.protobuf.h defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public com.google.crypto.tink.shaded.protobuf.h getDefaultInstanceForType() {
        return defaultInstance;
    }
}
