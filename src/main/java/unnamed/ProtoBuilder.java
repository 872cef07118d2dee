/*
 * Builder for a Tink shaded protobuf message: it reports the superclass's defaultInstance field as
 * its default instance, and clone delegates to cloneBuilder.
 */
package unnamed;

public final class ProtoBuilder extends ShadedMessageBuilder implements DefaultInstanceSource {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public ProtoBuilder(com.google.crypto.tink.shaded.protobuf.h defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.h getDefaultInstanceForType() {
        return this.defaultInstance;
    }
}
