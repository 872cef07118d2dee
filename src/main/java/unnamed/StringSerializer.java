/*
 * Singleton serializer for String values, described by a primitive descriptor named
 * "kotlin.String"; a reads the value from the decoder and b writes it to the encoder.
 */
package unnamed;

public final class StringSerializer implements zo2 {

    public static final StringSerializer INSTANCE;
    public static final PrimitiveDescriptor DESCRIPTOR;

    static {
        INSTANCE = new StringSerializer();
        DESCRIPTOR = new PrimitiveDescriptor("kotlin.String", l04.f);
    }

    @Override
    public final co4 d() {
        return DESCRIPTOR;
    }

    @Override
    public final Object a(kotlinx.serialization.json.internal.b decoder) {
        // The getClass calls act as null checks: a null decoder or value throws
        // NullPointerException before anything is read or written.
        decoder.getClass();
        return decoder.k();
    }

    @Override
    public final void b(IdentityManager encoder, Object obj) {
        ((String) obj).getClass();
        encoder.writeString((String) obj);
    }
}
