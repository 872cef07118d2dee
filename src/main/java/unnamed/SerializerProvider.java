/*
 * Returns the shared SerializerObject.INSTANCE as a ValueSerializer on every call.
 */
package unnamed;

public final class SerializerProvider {
    public final ValueSerializer serializer() {
        return SerializerObject.INSTANCE;
    }
}
