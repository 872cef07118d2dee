/*
 * Asks its factories in array order and delegates to the first one that supports the payload type.
 * When none does, createSerializer logs an error and returns null, and supports returns false.
 */
package unnamed;

public final class MessageFactoryRegistry implements MessageFactory {
	public MessageFactory[] factories;

	@Override
	public final MessageSerializer createSerializer(Class payloadType) {
		for (MessageFactory factory : this.factories) {
			if (factory.supports(payloadType)) {
				return factory.createSerializer(payloadType);
			}
		}
		Logger.error("No factory is available for message type: " + payloadType.getName());
		return null;
	}

	@Override
	public final boolean supports(Class cls) {
		for (MessageFactory factory : this.factories) {
			if (factory.supports(cls)) {
				return true;
			}
		}
		return false;
	}
}
