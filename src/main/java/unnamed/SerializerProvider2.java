/*
 * serializer returns the shared Instance.INSTANCE object on every call.
 */
package unnamed;

public final class SerializerProvider2 {

	public final zo2 serializer() {
		return Instance.INSTANCE;
	}
	
}
